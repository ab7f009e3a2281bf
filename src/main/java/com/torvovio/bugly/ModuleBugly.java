/*
 * Empty ModuleBase subclass; it adds no members to the base.
 */
package com.torvovio.bugly;

import com.torvovio.ModuleBase;

public class ModuleBugly extends ModuleBase {
}
