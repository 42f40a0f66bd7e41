package com.quanolix.database;

import android.content.Context;
import android.util.Log;

import com.quanolix.sikh.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the passages from the data file in assets that Splash names (dataBaseName): one passage a
 * line, in order, as section name, text and meaning separated by tabs.
 */
public class DataBaseHelper {

	private static DataBaseHelper instance;
	private Context context;

	public static DataBaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DataBaseHelper();
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** Loads every passage into MyApplication's lists, clearing them first. */
	public void opendatabase() {
		MyApplication.item_shlokas.clear();
		MyApplication.item_text.clear();
		MyApplication.item_meaning.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(MyApplication.getInstance().getDataBaseName_db()), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] row = line.split("\t");
					if (row.length < 3)
						continue;
					MyApplication.item_shlokas.add(row[0]);
					MyApplication.item_text.add(row[1]);
					MyApplication.item_meaning.add(row[2]);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e("DataBaseHelper", "opendatabase: " + e);
		}
	}
}
