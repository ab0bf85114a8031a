/*
 * Stores a string-keyed Hashtable of plist-style values and loads it by running a SAX parse over
 * an asset, a private app file or a raw resource, with a SAXDefaultHandler bound to a fresh
 * instance. It writes the table back as indented plist XML. Loading starts from an instance whose
 * map is null; addDictionary creates the map, and addKey, addData, addArray and closeArray fill it
 * through the shared currentKey and currentArray state. Typed getters parse the stored value's
 * toString, and writeToFile recurses through nested dictionaries and lists using one shared
 * indentation string.
 */
package com.hg.android.CoreTypes;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NSDictionary{
    

    /**
     * Non-null only between addArray and closeArray; while it is set, addData appends here instead
     * of writing to the map.
     */
    private ArrayList< Object >currentArray;
    /**
     * Key that the next addData or closeArray stores under. It stays set after use, so a second
     * value added without a new addKey overwrites the same entry.
     */
    private String currentKey;
    
    public static NSDictionary dictionaryWithAsset(Context ctx,String file) {
        // Starts with a null map so that the first addDictionary call adopts this instance as the
        // root instead of returning a detached child.
        NSDictionary nsd = new NSDictionary((Hashtable<String,Object >)null);
        InputStream is=null;
        try{
            AssetManager m=ctx.getAssets();
            is=m.open(file,AssetManager.ACCESS_BUFFER);
            
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                sp.parse( is, new SAXDefaultHandler( nsd ) );
            } catch ( Exception e ) {
                Log.e( "Dict", "Error", e );
                return null;
            }
        }catch (Exception e) {
            Log.e("Util","dictionaryWithContentsOfFile() failed for file: " + file, e);
            return null;
        }finally{
            // The finally block runs even after an early return null; any exception from close,
            // including when open failed and is stayed null, is swallowed.
            try{
            is.close();
            }catch (Exception e) {
            }
        }
        return nsd;
    }

    public static NSDictionary dictionaryWithContentsOfFile(Context ctx,String file) {
        NSDictionary nsd = new NSDictionary((Hashtable<String,Object >)null);
        FileInputStream fis=null;
        try {
            fis = ctx.openFileInput(file);
                    
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                sp.parse( fis, new SAXDefaultHandler( nsd ) );
            } catch ( Exception e ) {
                Log.e( "Dict", "Error", e );
                return null;
            }
        }catch (Exception e) {
            Log.e("Util","dictionaryWithContentsOfFile() failed for file: " + file, e);
            return null;
        }finally{
            try{
            	fis.close();
            }catch (Exception e) {
            }
        }
        return nsd;
    }
    
    public static NSDictionary dictionaryWithContentsOfFile(Context ctx, int resource) {
        NSDictionary nsd = new NSDictionary((Hashtable<String,Object>)null);
        InputStream is = ctx.getResources().openRawResource(resource);
        // A parse failure here is only logged. The dictionary is returned holding whatever was
        // added before the failure, or with a null map if nothing was added.
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            sp.parse(is, new SAXDefaultHandler(nsd));
        } catch (Exception e) {
            Log.e("Dict", "Error", e);
        }
        
        return nsd;
    }

    Hashtable<String, Object>  mData;
    
    /**
     * Uses the given table directly as backing storage; passing null leaves the map unset until
     * addDictionary creates it.
     */
    public NSDictionary(Hashtable<String, Object> data){
        this.mData=data;
    }
    
    public NSDictionary(){
        mData= new Hashtable<String, Object>();
    }
    
    public boolean hasKey(String key){
        return mData.containsKey( key );
    }
    
    public Object objectForKey(String key){
        return mData.get(key);
    }
    
    @SuppressWarnings({"unchecked","rawtypes"})
    public <T>T objectForKey(final Class<T> c,String key) {
        Object object=objectForKey(key);
        if(c.isInstance( object ))
            return (T)object;
        else
            return null;
    }
    
    public void setObject(String key,Object obj){
        mData.put( key,obj );
    }
    
    /**
     * Copies references key by key and overwrites entries with equal keys; nested dictionaries and
     * lists end up shared between both instances.
     */
    public void addEntriesFromDictionary(NSDictionary load){
        for(String key:load.getKeys()){
            setObject( key, load.objectForKey( key ) );
        }
    }
    
    public String getStringValue(String key){
        Object object=objectForKey(key);
        if(object==null)
            return null;
        return object.toString();
    }

    /**
     * Parses the value's text, so only "true" in any letter case gives true; a missing key or any
     * other text gives false.
     */
    public boolean getBooleanValue(String key){
        Object object=objectForKey(key);
        if(object==null)
            return false;
        return Boolean.parseBoolean( object.toString() );
    }
    
    /**
     * A missing key gives 0, but text that is not a valid int, such as "1.5", throws
     * NumberFormatException.
     */
    public int getIntValue(String key){
        Object object=objectForKey(key);
        if(object==null)
            return 0;
        return Integer.parseInt( object.toString() );
    }
    
    public long getLongValue(String key){
        Object object=objectForKey(key);
        if(object==null)
            return 0;
        return Long.parseLong( object.toString() );
    }
    
    public float getFloatValue(String key){
        Object object=objectForKey(key);
        if(object==null)
            return 0;
        return Float.parseFloat( object.toString() );
    }
    
    /**
     * The first call on an instance with a null map creates the map and returns this. Any later
     * call returns a new empty NSDictionary that this method does not store, so the caller has to
     * attach it.
     */
    public NSDictionary addDictionary() {
        NSDictionary retVal;
        if(mData==null){
            mData= new Hashtable<String, Object>();
            retVal=this;
        }else{
            retVal=new NSDictionary();
        }
        return retVal;
    }

    public void addKey(String key) {
        this.currentKey=key;
    }

    /**
     * A pending key is required: Hashtable.put throws NullPointerException for a null currentKey,
     * and also for a null obj.
     */
    public void addData(Object obj) {
        if(currentArray!=null){
            currentArray.add( obj );
        }else{
            mData.put( currentKey,obj );
        }
    }

    public void addArray() {
        currentArray=new ArrayList< Object >();
    }

    /**
     * Stores the finished list under the current key and clears currentArray, so later addData
     * calls write to the map again.
     */
    public void closeArray() {
        mData.put( currentKey,currentArray );
        currentArray=null;
    }

    public Set<String> getKeys(){
        return mData.keySet();
    }
    
    private String tabString;
    
    /**
     * Synchronized because tabString is instance state shared by the recursive writers. The output
     * starts directly with <dict>, goes to a private app file replacing any earlier content, and
     * failures are only printed.
     */
    public synchronized void writeToFile(Context ctx,String file){
        try{
            FileOutputStream fos = ctx.openFileOutput(file,Context.MODE_PRIVATE);
            PrintStream ps=new PrintStream(fos);
            tabString="";
            writeDictionary( this, ps );
            ps.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void writeDictionary(NSDictionary nsd,PrintStream ps){
        ps.println(tabString + "<dict>");
        // Each nesting level adds one tab, which substring(1) removes on the way out, so opening
        // and closing tags line up.
        tabString+="\t";
        for(String key:nsd.getKeys()){
            ps.println( tabString+"<key>"+ key + "</key>" );
            writeDictValue( nsd.objectForKey( key ),ps );
        }
        tabString=tabString.substring( 1 );
        ps.println(tabString + "</dict>");
    }
    
    private static String escapeXml(String s){
        // Ampersands are replaced first so that the entities made for < and > are not escaped a
        // second time: "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
    }
    
    private void writeDictValue(Object object,PrintStream ps){
        if(object instanceof NSDictionary){
            writeDictionary( (NSDictionary)object,ps );
        }else if(object instanceof ArrayList){
            ps.println(tabString + "<array>");
            tabString+="\t";
            // Elements are written recursively, so lists inside lists nest with their own <array>
            // tags.
            for(Object obj: (ArrayList<Object>)object ){
                if(obj instanceof NSDictionary){
                    writeDictionary( (NSDictionary)obj,ps );
                }else{
                    writeDictValue( obj,ps  );
                }
            }
            tabString=tabString.substring( 1 );
            ps.println(tabString + "</array>");
        }else if(object instanceof String){
            ps.println(tabString + "<string>"+ escapeXml((String)object) +"</string>");
        }else if(object instanceof Integer){
            ps.println(tabString + "<integer>"+ ((Integer)object).intValue() +"</integer>");
        }else if(object instanceof Float){
            ps.println(tabString + "<real>"+ ((Float)object).floatValue() +"</real>");
        }else if(object instanceof Long){
            // Long values are written under a <date> tag holding the raw number.
            ps.println(tabString + "<date>"+ ((Long)object).longValue() +"</date>");
        }else if(object instanceof Boolean){
            if( (Boolean )object ){
            ps.println(tabString + "<true/>");
            }else{
                ps.println(tabString + "<false/>");
            }
        }else{
            // Any other type falls back to its toString inside a <value> tag.
            ps.println(tabString + "<value>"+ object +"</value>");
        }
    }
}
