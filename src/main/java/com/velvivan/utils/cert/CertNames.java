/*
 * Maps each name to a vector of values in insertion order, and getItem returns the first value, or
 * null when the name is absent.
 */
package com.velvivan.utils.cert;

import java.util.LinkedHashMap;
import java.util.Vector;

public class CertNames extends LinkedHashMap<String,Vector<String>>{
	public String getItem(String name){
		Vector<String> vec = get(name);
		// An empty vector makes firstElement throw NoSuchElementException instead of returning
		// null.
		return null==vec?null:vec.firstElement();
	}
	public Vector<String> getItems(String name){
		Vector<String> vec = get(name);
		return vec;
	}

}
