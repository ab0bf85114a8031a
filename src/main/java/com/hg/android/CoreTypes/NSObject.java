/*
 * Offers reflective helpers that find or instantiate a class by name, plus a simple reference
 * counter. self and the no-argument alloc read the class name at index 3 of the current thread's
 * stack trace, so their result depends on how many frames lie above the call site. The counter
 * starts at one in the constructor, and retain and release move it by one.
 */
package com.hg.android.CoreTypes;

import android.util.Log;

public class NSObject{
    public static Class<? extends Object> self(){
        try {
            Class<? extends Object> clazz=Class.forName( Thread.currentThread().getStackTrace()[3].getClassName() );
            return clazz;
        } catch (ClassNotFoundException e) {
        }
        throw new IllegalStateException("Cannot find class: "+Thread.currentThread().getStackTrace()[3].getClassName());
    }
    
    public static<T> T alloc(){
        try {
            // newInstance needs an accessible no-argument constructor. An unknown class throws
            // IllegalStateException, while instantiation or access failures are logged and return
            // null.
            Class <T> clazz=(Class <T>) Class.forName( Thread.currentThread().getStackTrace()[3].getClassName() );
            T t=clazz.newInstance();
            return t;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot find class: "+Thread.currentThread().getStackTrace()[3].getClassName());
        } catch (InstantiationException e) {
            Log.e( "NSObject", "cannot allocate object ", e );
        } catch (IllegalAccessException e) {
            Log.e( "NSObject", "cannot allocate object ", e );
        }
        return null;
    }
    
    public static<T> T alloc(Class<T> clazz){
        try {
            // Same failure handling as the stack-based alloc, except that no class lookup is
            // needed, so the only outcomes are an instance or null.
            T t = clazz.newInstance();
            return t;
        } catch (IllegalAccessException e) {
            Log.e( "NSObject", "cannot allocate object ", e );
        } catch (InstantiationException e) {
            Log.e( "NSObject", "cannot allocate object ", e );
        }
        return null;
    }
    
    private int retainCount;
    
    public NSObject(){
        ++retainCount;
    }
    
    public void init(){
    }
    
    final public void release(){
        --retainCount;
    }
    
    /**
     * Returns this cast to the caller's expected type, so a wrong target type fails with
     * ClassCastException at the call site.
     */
    final public <T extends NSObject>T retain(){
        ++retainCount;
        return (T)this;
    }
    
    public void dealloc(){
    }
}
