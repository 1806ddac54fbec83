/*
 * Reads a named public field from objects by reflection and returns its value as a string. The
 * marker "@null" replaces any value that is null or not a String. The list version looks the field
 * up once, on the first element's class, and reuses it for every element.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DataConvertUtil {
    
    
    /**
     * 
     * @categroy 对象集合转换为字符串集合
     * @param objs 对象集合
     * @param fieldName 对象中需要转换的属性名
     * @return 需要转换的属性名的所有值组成的字符串集合
     */
    public static List<String> ObjListToStrList(List<?> objs, String fieldName){
        List<String> rs = new ArrayList<String>();
        if(objs != null && objs.size() > 0 ){
            // The field is resolved from the first element alone, so later elements must have that
            // same field. A null element or one of an unrelated type makes field.get throw an
            // exception that is not caught here.
            Object obj_e = objs.get(0);
            if(obj_e != null){
                Class<? extends Object> c = obj_e.getClass();
                try {
                    // getField finds only public fields, including inherited ones. A missing name
                    // is caught below before the loop runs, so the method returns an empty list.
                    Field field = c.getField(fieldName);
                    field.setAccessible(true);
                    for( int i = 0 ;i < objs.size() ; i++ )
                    {
                        Object temp_f = field.get(objs.get(i));
                        if(temp_f != null && temp_f instanceof String)
                        {
                            rs.add((String) temp_f);
                        }
                        else
                        {
                            rs.add("@null");
                        }
                    }
                    field.setAccessible(false);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return rs;
    }
    
    /**
     * 
     * @categroy 对象转换为字符串
     * @param obj 对象
     * @param fieldName 对象中需要转换的属性名，值应该是字符串类型
     * @return 需要转换的属性名的值
     */
    public static String ObjToStr(Object obj, String fieldName)
    {
        String rs = "@null";
        if(obj != null)
        {
            Class<? extends Object> c = obj.getClass();
            try {
                Field field = c.getField(fieldName);
                field.setAccessible(true);
                Object temp_f = null;

                temp_f = field.get(obj);

                if(temp_f != null && temp_f instanceof String)
                {
                    rs = (String) temp_f;
                }
                else
                {
                    rs = "@null";
                }

                field.setAccessible(false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // A null object gives null, while a missing field, a null value or a non-String value
            // gives "@null" instead.
            rs = null;
        }

        return rs;
    }
	
}
