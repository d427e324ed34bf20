/*
 * Empty class with no members or behaviour.
 */
package com.galsarel.app.jsbridge;

public class Placeholder  {
}
