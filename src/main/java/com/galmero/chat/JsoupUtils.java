/*
 * Reads the bundled asset index.xml with Jsoup and turns its country, room, chat and user elements
 * into RowInfo lists. Each method parses the file again. It walks country elements in document
 * order, counting until the requested index, and then walks that country's room elements the same
 * way. An IOException is printed and an empty list is returned. An index past the end also gives
 * an empty list, because no element matches.
 */
package com.galmero.chat;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class JsoupUtils {
	
	public static List<RowAdapter.RowInfo> getCountries(Context context) {
		
		List<RowAdapter.RowInfo> countries = new ArrayList<RowAdapter.RowInfo>();
	
		try {
		    Document doc = Jsoup.parse(context.getAssets().open("index.xml"), "UTF-8", "");
		    
		    for (Element emt : doc.getElementsByTag("country")) {
		    	RowAdapter.RowInfo rowInfo = new RowAdapter.RowInfo();
		    	// get(0) takes the first flag and the first title in document order among all
		    	// descendants of the country, including the flags of its rooms. A country with no
		    	// flag or no title throws IndexOutOfBoundsException, which is not caught here.
		    	rowInfo.image = emt.getElementsByTag("flag").get(0).text();
		    	rowInfo.text = emt.getElementsByTag("title").get(0).text();
		    	countries.add(rowInfo);
		    }
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		 return countries;
	}
	
	public static List<RowAdapter.RowInfo> getRooms(Context context, int countryIndex) {
		
		List<RowAdapter.RowInfo> rooms = new ArrayList<RowAdapter.RowInfo>();
	
		try {
		    Document doc = Jsoup.parse(context.getAssets().open("index.xml"), "UTF-8", "");
		    
		    int c = 0;
		    for (Element emt : doc.getElementsByTag("country")) {
		    	// Example: countryIndex 2 skips the first two country elements and reads the rooms
		    	// of the third.
		    	if(c == countryIndex) {
		    		// its our country
		    		for (Element e : emt.getElementsByTag("room")) {
		    	    	RowAdapter.RowInfo rowInfo = new RowAdapter.RowInfo();
		    	    	rowInfo.image = e.getElementsByTag("flag").get(0).text();
		    	    	// Unlike flag, title uses text() on the whole collection, which joins the
		    	    	// text of every title element inside the room with spaces.
		    	    	rowInfo.text = e.getElementsByTag("title").text();
		    	    	rooms.add(rowInfo);
		    	    }
		    		
		    		break;
		    	}
		    	c++;
		    }
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return rooms;
	}
	
	public static List<RowAdapter.RowInfo> getConversation(Context context, int country, int room) {
		
		List<RowAdapter.RowInfo> chat = new ArrayList<RowAdapter.RowInfo>();
	
		try {
		    Document doc = Jsoup.parse(context.getAssets().open("index.xml"), "UTF-8", "");
		    
		    int c = 0;
		    for (Element emt : doc.getElementsByTag("country")) {
		    	if(c == country) {
		    		// its our country
		    		int r = 0;
		    		for (Element e : emt.getElementsByTag("room")) {
		    			if(r == room) {
		    				for (Element ee : e.getElementsByTag("chat")) {
		    					RowAdapter.RowInfo rowInfo = new RowAdapter.RowInfo();
		    					// image holds the chat line's userid attribute, not a picture
		    					// name. Jsoup returns an empty string if the attribute is absent,
		    					// and ConversationActivity parses this value as an index into the
		    					// users list.
		    					rowInfo.image = ee.attr("userid");
		    					rowInfo.text = ee.text();
		    					chat.add(rowInfo);
		    				}
		    				
		    				break;
		    			}
		    			r++;
		    		}
		    		
		    		break;
		    	}
		    	c++;
		    }
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		 return chat;
	}
	
	public static List<RowAdapter.RowInfo> getUsers(Context context, int country, int room) {
		
		List<RowAdapter.RowInfo> users = new ArrayList<RowAdapter.RowInfo>();
	
		try {
		    Document doc = Jsoup.parse(context.getAssets().open("index.xml"), "UTF-8", "");
		    
		    int c = 0;
		    for (Element emt : doc.getElementsByTag("country")) {
		    	if(c == country) {
		    		// its our country
		    		int r = 0;
		    		for (Element e : emt.getElementsByTag("room")) {
		    			if( r == room ) {
		    				//its our room!
		    				for(Element us : e.getElementsByTag("user")) {
		    					RowAdapter.RowInfo rowInfo = new RowAdapter.RowInfo();
		    					// Both fields use Elements.text(), so a user without flag or name
		    					// gets an empty string instead of an exception.
		    					rowInfo.image = us.getElementsByTag("flag").text();
		    					rowInfo.text = us.getElementsByTag("name").text();
		    					users.add(rowInfo);
		    				}
		    				
		    				break;
		    			}
		    			r++;
		    		}
		    		break;
		    	}
		    	c++;
		    }
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		return users;
	}

}
