/*
 * Stand-in for grm.GrmApplet, a class of another program: EWDialog only finds its about-Nb.gif
 * beside this class.
 */
package grm;

public class GrmApplet
{
}
