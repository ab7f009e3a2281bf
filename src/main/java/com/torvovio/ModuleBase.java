/*
 * Empty abstract base for the adjust, bugly and facebook module classes.
 */
package com.torvovio;

public abstract class ModuleBase {
}
