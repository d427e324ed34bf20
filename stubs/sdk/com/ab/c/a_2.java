/*
 * Stand-in for an AndBase (com.ab.*) class, under the name this project's code uses
 * (com.ab.c.a_2). Its one user, LoadingActivity, only declares a field of this type (left null).
 */
package com.ab.c;

public class a_2 {
}
