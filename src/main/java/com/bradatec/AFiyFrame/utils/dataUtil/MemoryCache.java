/*
 * Keeps values in an Android LruCache whose limit is a fraction of the VM's maximum memory, and
 * files each key under a group flag so that a whole group can be removed at once. Subclasses
 * supply the per-entry size that LruCache uses to decide eviction. Each put stores the value and
 * then records its key under a flag, using the default flag when none is given. Removing by flag
 * walks that key list, removes each entry and recycles Bitmap values.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 内存级缓存操作类
 * @param <T>
 */
public abstract class MemoryCache<T> {
	
	/**
	 * 缓存集合
	 */
	public LruCache<String , T> _MCache;
	
	/** 缓存标记集合 */
	public LinkedHashMap<String, LinkedList<String>> _MemoryCacheMap;
	
	
	/**
	 * 默认缓存设置标记
	 */
	public String _DefalutFlag = "@defalut";
	
	
	public MemoryCache(int CacheSite)
	{
		// Java虚拟机可用的最大内存
        long maxMemory = Runtime.getRuntime().maxMemory(); 
        // 给LruCache分配 1/CacheSite 的空间
        _MCache = new LruCache<String , T>( (int) (maxMemory / CacheSite) ) { 
        	  //计算单个缓存项大小的方法
              @Override 
              public int sizeOf(String key, T value) { 
                  return CountDataSize(key, value);
              } 
        };
        
        _MemoryCacheMap = new LinkedHashMap<String, LinkedList<String>>();
	}
	
	public abstract int  CountDataSize(String CKey, T value);
	
	/**
	 * 获取当前缓存数
	 * @return
	 */
	public int CacheDataCount()
	{
		int rs = 0;
		
		try {
			Field field;
			// Counts entries by reading LruCache's private "map" field through reflection. If that
			// field is absent or inaccessible, the count stays 0.
			field = LruCache.class.getDeclaredField("map");
			if(field != null)
			{
				field.setAccessible(true);
				Object obj = field.get(_MCache);
				if(obj != null && obj instanceof LinkedHashMap)
				{
					LinkedHashMap<?, ?> temp = (LinkedHashMap<?, ?>)obj;
					rs = temp.size();
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return rs;
	}
	
	/**
	 * 获取当前已用内存大小
	 * @return
	 */
	public int CacheMemorySize()
	{
		return _MCache.size();
	}

	/**
	 * 通过默认分组标记值清除缓存
	 * @return
	 */
	public boolean RemoveByDefalut()
	{
		return RemoveByFlag( _DefalutFlag );
	}
	
	/**
	 * 通过分组标记值清除缓存
	 * @param flag 分组标记
	 * @return
	 */
	public boolean RemoveByFlag( String flag )
	{
		boolean rs = false;
		// A key put twice under one flag is listed twice, and a key the LruCache has already
		// evicted is still listed. In both cases remove finds nothing and just returns false for
		// that key.
		if( _MemoryCacheMap.containsKey(flag))
		{
			rs = true;
			LinkedList<String> ck = _MemoryCacheMap.get(flag);
			for( String key : ck)
			{
				remove(key);
			}
			_MemoryCacheMap.remove(flag);
			ck.clear();
			ck = null;
			System.gc();
		}
		return rs;
	}
	
	/**
	 * 清空所有缓存
	 */
	public void clear()
	{
		_MCache.evictAll();
		_MemoryCacheMap.clear();
		System.gc();
	}
	
	/**
	 * 根据关键词读取缓存数据
	 * @param key
	 * @return
	 */
	public T get(String key)
    {
        return _MCache.get(key);
    }
    
	/**
	 * 根据关键词添加缓存数据
	 * @param CKey
	 * @param value
	 */
    public void put(String CKey, T value)
    {
    	put( CKey,  value, _DefalutFlag);
    }
    
    /**
     * 存储分组标记
     * @param flag 分组标记
     * @param CKey 缓存对象关键字
     */
    public void putFlag(String flag, String CKey)
    {
    	LinkedList<String> temp = null;
    	if(_MemoryCacheMap.containsKey(flag))
    	{
    		temp = _MemoryCacheMap.get(flag);
    	}
    	else
    	{
    		temp = new LinkedList<String>();
    		_MemoryCacheMap.put(flag , temp );
    	}
    	temp.add(CKey);
    }
    
    /**
     * 删除缓存
     * @param CKey
     */
    public boolean remove(String CKey)
	{
    	T temp = _MCache.remove(CKey);
    	boolean rs = (temp != null);
    	// Only Bitmap values are recycled, and only when the key was actually present in the
    	// cache.
    	if(rs && temp instanceof Bitmap)
    	{
    		((Bitmap)temp).recycle();
    	}
    	temp = null;
    	System.gc();
    	return rs;
	}
    
    /**
     * 根据关键词和分组标记添加缓存数据
     * @param CKey
     * @param value
     * @param flag
     */
    public void put(String CKey, T value, String flag)
    {
    	if(flag == null)
    	{
    		flag = _DefalutFlag;
    	}
    	_MCache.put(CKey, value);
    	putFlag(flag, CKey);
    }
}
