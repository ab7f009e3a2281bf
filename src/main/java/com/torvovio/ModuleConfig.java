/*
 * Builds a new map of three module instances keyed "bugly", "facebook" and "adjust", creating
 * fresh objects on every call.
 */
package com.torvovio;

import com.torvovio.adjust.ModuleAdjust;
import com.torvovio.bugly.ModuleBugly;
import com.torvovio.facebook.ModuleFacebook;

import java.util.HashMap;

public class ModuleConfig {

	public static HashMap<String, ModuleBase> newModules() {
		HashMap<String, ModuleBase> moduleMap = new HashMap<String, ModuleBase>();
		//region 初始模块列表
		moduleMap.put("bugly",new ModuleBugly());
		moduleMap.put("facebook",new ModuleFacebook());
		moduleMap.put("adjust",new ModuleAdjust());
		//endregion

		return moduleMap;
	}

}
