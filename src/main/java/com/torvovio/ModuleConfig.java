package com.torvovio;

import com.torvovio.adjust.ModuleAdjust;
import com.torvovio.bugly.ModuleBugly;
import com.torvovio.facebook.ModuleFacebook;

import java.util.HashMap;

public class ModuleConfig {

	/**
	 * Each call builds new module instances, keyed by module name.
	 */
	public static HashMap<String, ModuleBase> newModules() {
		HashMap<String, ModuleBase> moudleMap = new HashMap<String, ModuleBase>();
		//region 初始模块列表
		moudleMap.put("bugly",new ModuleBugly());
		moudleMap.put("facebook",new ModuleFacebook());
		moudleMap.put("adjust",new ModuleAdjust());
		//endregion

		return moudleMap;
	}

}
