/*
 * Loads a table of pay points from the ct108paypoint.json asset and finds the product id for a
 * price, exchange id number and exchange id string. init must run before getPayPoint, and
 * isInitSuccess tells callers whether the table loaded.
 */
package com.ct108.sdk.duokusingle;

import android.util.Log;

import com.ct108.plugin.TcyPluginWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayPointCenter {
	/**
	 * Set to false on any read or parse error; entries added before the error remain in mPayInfos.
	 */
	public static boolean isInitSuccess = false;
	public static class PayInfo {
		public int price;
		public int exchange_id;
		public String exchangeid;
		public String productid;
	}

	/**
	 * init does not clear this list, so each call to init appends its entries to those already
	 * loaded.
	 */
	public static List<PayInfo> mPayInfos = new ArrayList<PayInfo>();

	public static void init() {

		try {
			InputStream in = TcyPluginWrapper.getTopContext().getAssets().open("ct108paypoint.json");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(in, "utf-8"));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			reader.close();
			JSONObject jsonObject = new JSONObject(sb.toString());
			JSONArray payPointArray = jsonObject.getJSONArray("paypoints");
			for (int i = 0; i < payPointArray.length(); i++) {
				PayInfo mPayInfo = new PayInfo();
				JSONObject jObject = payPointArray.getJSONObject(i);
				// price and exchange_id are read as JSON strings and parsed; a non-numeric value
				// stops the rest of the load.
				mPayInfo.price = Integer.parseInt(jObject.getString("price"));
				mPayInfo.exchange_id = Integer.parseInt(jObject
						.getString("exchange_id"));
				mPayInfo.exchangeid = jObject.getString("exchangeid");
				mPayInfo.productid = jObject.getString("productid");
				mPayInfos.add(mPayInfo);
			}

			isInitSuccess = true;
		} catch (Exception e) {
			Log.e("phenix","init exception",e);
			isInitSuccess = false;
		}
	}

	/**
	 * With a non-empty exchangeid all three fields must match, otherwise only price and
	 * exchange_id. The loop does not stop at a match, so the last match wins, and no match returns
	 * an empty string. With entries (6,1,"a",p1) and (6,1,"b",p2), (6,1,"") returns p2 and
	 * (6,1,"a") returns p1.
	 */
	public static String getPayPoint(int price, int exchange_id,
			String exchangeid) {
		String payPoint = "";
		Log.i("phenix", price + ";" + exchange_id + ";"
				+ exchangeid);

		if (exchangeid != null && !exchangeid.equals("")) {
			for (PayInfo mPayInfo : mPayInfos) {
				if (mPayInfo.price == price
						&& mPayInfo.exchange_id == exchange_id
						&& mPayInfo.exchangeid.equals(exchangeid)) {
					payPoint = mPayInfo.productid;
				}
			}
		}else {
			for (PayInfo mPayInfo : mPayInfos) {
				if (mPayInfo.price == price
						&& mPayInfo.exchange_id == exchange_id) {
					payPoint = mPayInfo.productid;
				}
			}
		}
		Log.i("phenix","pay point is :" + payPoint);
		return payPoint;
	}
}
