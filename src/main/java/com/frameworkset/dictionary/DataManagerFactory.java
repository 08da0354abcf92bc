package com.frameworkset.dictionary;

/**
 * Hands out the dictionary reader.
 */
public class DataManagerFactory {
	private static final DataManager dataManager = new DataManager();

	public static DataManager getDataManager() {
		return dataManager;
	}
}
