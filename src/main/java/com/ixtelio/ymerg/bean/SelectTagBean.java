/*
 * Declares no fields or methods beyond those it gets from Object.
 */
package com.ixtelio.ymerg.bean;

public class SelectTagBean {
}
