/*
 * Runs repeating timers that each post a message to a caller's Handler at a fixed interval until
 * stopped, with one background thread per timer. addTimer registers a fresh six-character key as
 * running in the shared Hashtable and returns it. Each thread sleeps, rechecks its key's flag,
 * then sends a message carrying the caller's code and the key. stopTimer or finalize set flags to
 * false, and each thread removes its own key once it sees that.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.os.Handler;
import android.os.Message;

import com.bradatec.AFiyFrame.utils.dataUtil.RandomUtil;

import java.util.Hashtable;
import java.util.Map;

/**
 * 简单的定时器
 */
public class TimerUtil{

	//构造单例
	public static TimerUtil Instance = null;
	public static synchronized void createObj(){
		if(Instance == null)
			Instance = new TimerUtil();
	}
	public static TimerUtil getInstance(){
		if(Instance == null) createObj();
		return Instance;
	}

	public Hashtable<String,Boolean> ThreadStateMap = new Hashtable<String,Boolean>();
	public String addTimer(final Handler handler,
						   final int delayed,
						   final int MsgCode){
		// Loops only to draw again when the key is already in the map, so live timers keep
		// distinct keys.
		while(true){
			final String cache = RandomUtil.getRandomNumbersAndLetters(6);
			if(ThreadStateMap.containsKey(cache)) continue;
			ThreadStateMap.put(cache,true);

			new Thread(new Runnable() {
				@Override
				public void run() {
					while (ThreadStateMap.get(cache).booleanValue()) {
						try {
							Thread.currentThread();
							Thread.sleep(delayed);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// Rechecked after the sleep so a timer stopped mid-interval sends no
						// further message; an interrupt is only printed and does not end the loop.
						if (handler != null && ThreadStateMap.get(cache).booleanValue()) {
							Message message = handler.obtainMessage();
							message.what = MsgCode;
							message.obj = cache;
							handler.sendMessage(message);
						}
					}

					//移除
					ThreadStateMap.remove(cache);
				}
			}).start();
			return cache;
		}
	}

	/**
	 * 将所有定时线程标记为停止，表为空时清空引用
	 * @throws Throwable
	 */
	@Override
	public void finalize() throws Throwable {
		//将所有的子线程全部停止
		for(Map.Entry<String,Boolean> entry : ThreadStateMap.entrySet()){
			ThreadStateMap.put(entry.getKey(),false);
		}

		//清空对象
		if(ThreadStateMap.size() == 0)
			ThreadStateMap = null;

		super.finalize();
	}

	/**
	 * Returns false for a key never issued or already removed by its thread.
	 */
	public boolean stopTimer(String key){
		boolean result = ThreadStateMap.containsKey(key);
		if(result)
			ThreadStateMap.put(key,false);
		return result;
	}
}
