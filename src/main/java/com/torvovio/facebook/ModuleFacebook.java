/*
 * Empty ModuleBase subclass, declaring nothing beyond what the base has.
 */
package com.torvovio.facebook;

import com.torvovio.ModuleBase;

public class ModuleFacebook extends ModuleBase {
}
