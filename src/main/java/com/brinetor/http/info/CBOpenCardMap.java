/*
 * Serializable map from card id to opened-card id with lookup, insert, removal and a value
 * listing.
 */
package com.brinetor.http.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CBOpenCardMap implements Serializable{

	private static final long serialVersionUID = -2516177618771478598L;
	private HashMap<String, String> openedCardHashMap;
	
	public CBOpenCardMap(){
		openedCardHashMap = new HashMap<String, String>();
	}
	
	public String getOpenedCardId(String cardId){
		return openedCardHashMap.get(cardId);
	}
	
	public String setOpenedCardByCardId(String cardId,String openedCardId){
		return openedCardHashMap.put(cardId, openedCardId);
	}
	
	/**
	 * Copies only the values into a new list in HashMap iteration order, not insertion order; an
	 * empty map yields an empty list, and a value stored under two card ids appears twice.
	 */
	public List<String> iteratorOpenCardMap(){
		List<String> list = new ArrayList<String>();
		for(Map.Entry<String, String> entry : openedCardHashMap.entrySet()){
			list.add(entry.getValue());
		}
		return list;
	}
	
	public String removeCardId(String cardId){
		return openedCardHashMap.remove(cardId);
	}
}
