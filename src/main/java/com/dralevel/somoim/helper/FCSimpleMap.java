/*
 * A String-to-String HashMap whose isExist treats a null key, a missing key and a key mapped to
 * null alike, returning false.
 */
package com.dralevel.somoim.helper;

import java.util.HashMap;

public class FCSimpleMap extends HashMap<String, String>
{
    private static final long serialVersionUID = 4463930944421318880L;
    
    public boolean isExist(String key)
    {
        if(key!=null && this.get(key)!=null)
        {
            return true;
        }
        
        return false;
    }

}
