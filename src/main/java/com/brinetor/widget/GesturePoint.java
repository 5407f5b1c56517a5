/*
 * Holds one grid point's centre, its index from 0 to 8, and a state that Gesture9PointView sets to
 * TYPE_NORMAL, TYPE_SELECTED or TYPE_ERROR.
 */
package com.brinetor.widget;

public final class GesturePoint {
	public float x;
	public float y;
	public int state = 0;
	
    
    public static int TYPE_NORMAL = 0;
    
    public static int TYPE_SELECTED = 1;
    
    public static int TYPE_ERROR = 2;
    
    public int index = 0;
    
    
    public GesturePoint(){
    } 
	
	
	public GesturePoint(float x, float y){
		
		this.x = x;
		this.y = y;
	}
	
	
}
