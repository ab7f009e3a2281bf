/*
 * Empty ModuleBase subclass with no fields or behaviour of its own.
 */
package com.torvovio.adjust;

import com.torvovio.ModuleBase;

public class ModuleAdjust extends ModuleBase {
}
