/*
 * Declares a class with no fields, methods or state.
 */
package com.landelia.artist.bean;

public class Qianmingbean {
}
