/*
 * Stand-in for a build-tool marker class, under the name this project's code uses. Its one user,
 * GiftSelectActivity, only names STuBCLaSS.class inside a branch that never runs.
 */
package tInKEr.pReVEnT.PrEVErIfIEd;

public class STuBCLaSS {
}
