/*
 * Converts between plain Java objects and org.json values by reflection. fromObject and fromList
 * write the declared fields of an object and of its direct superclass into JSON, and toObject and
 * toList read them back into a new or given instance. The field type picks the path: lists take
 * their element class from the field's generic type argument, and other nested objects recurse. A
 * field named mongoID maps to "_id": {"$oid": ...}, and dates use the shared sdf pattern. Most
 * failures are caught per field, so a bad field is skipped and the rest still convert.
 */
package com.teltatro.qbonsdk.util;

import com.teltatro.qbonsdk.debug.Hlog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONConverter {
    /**
     * One instance is shared by every static conversion, so dates written by setFieldToString
     * parse back in setField and toList.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

    /**
     * The branch for every element is picked by clazz, not by the element's runtime class. For
     * example, fromList over 1 and 2 with Integer.class gives [1,2], while any class not listed
     * sends each element through fromObject.
     */
    public static <T> JSONArray fromList(ArrayList<T> target, Class<T> clazz)
    {
        JSONArray arr = new JSONArray();
        for(T obj:target)
        {
            if(clazz==ArrayList.class)
            {
                arr.put(new JSONArray((ArrayList) obj));
            }
            else if(clazz==Date.class)
            {
                arr.put(sdf.format(obj));
            }
            else if(clazz.equals(Integer.class)||clazz.equals(Long.class)||clazz.equals(Float.class)||clazz.equals(Double.class)||clazz.equals(String.class)||clazz.equals(Boolean.class)) {
                arr.put(obj);
            }
            else
            {
                arr.put(fromObject(obj));
            }
        }
        return arr;
    }

    public static <T> JSONObject fromObject(T entity)
    {
        JSONObject obj;
        try
        {
            // Superclass fields are written first and then the class's own, so a same-named
            // subclass field overwrites the inherited value. Only one superclass level is read.
            // Any exception, such as from a null entity, makes the result null.
            Class<T> clazz = (Class<T>) entity.getClass();
            obj = new JSONObject();
            Field[] superFields = clazz.getSuperclass().getDeclaredFields();
            setFieldToString(entity,obj,superFields);
            setFieldToString(entity,obj,clazz.getDeclaredFields());
        }catch(Exception ex){
            obj =null;
        }

        return obj;
    }

    public static SimpleDateFormat getDateFormat()
    {
        // Unlike sdf, each call gets its own formatter with the same pattern.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    }

    /**
     * Fills entity from obj one field at a time. An exception on a field is logged and the loop
     * moves on, so partly matching JSON still fills what it can. Keys that are missing or hold
     * JSON null leave the field untouched.
     */
    private static <T> void setField(Field[] fields,JSONObject obj,T entity)
    {
        for(int i=0; i<fields.length; i++)
        {
            try {
                fields[i].setAccessible(true);
                if(fields[i].getName().equals("mongoID"))
                {
                    if(obj.has("_id"))
                    {
                        // This is the reverse of the "_id" object that setFieldToString writes for
                        // mongoID.
                        String id = obj.getJSONObject("_id").getString("$oid");
                        fields[i].set(entity,  id);
                    }
                }else if(fields[i].getName().equals("_id")){
                    // _id is only filled through mongoID
                }else if(obj.has(fields[i].getName())&&!obj.isNull(fields[i].getName())) {

                    if (fields[i].getType().equals(Date.class)) {
                        try{
                            Date d = sdf.parse(obj.getString(fields[i].getName()));
                            fields[i].set(entity, d);
                        }catch(Exception ex){
                            // An unparseable date is logged and the field keeps its current value.
                            Hlog.v("ex:"+ex.getMessage());
                        }
                    }
                    else if (fields[i].getType().equals(Long.class))
                    {
                        fields[i].set(entity,obj.getLong(fields[i].getName()));
                    }
                    else if (fields[i].getType().equals(Integer.class))
                    {
                        fields[i].set(entity,obj.getInt(fields[i].getName()));
                    }
                    else if (fields[i].getType().equals(Double.class))
                    {
                        fields[i].set(entity,obj.getDouble(fields[i].getName()));
                    }
                    else if(fields[i].getType().equals(String.class))
                    {
                        fields[i].set(entity,obj.get(fields[i].getName()).toString());
                    }
                    else if (fields[i].getType().equals(ArrayList.class))
                    {

                        // For ArrayList<ArrayList<X>> the raw ArrayList is taken as the element
                        // class, so inner lists come back holding raw values.
                        ParameterizedType pt = (ParameterizedType)fields[i].getGenericType();
                        Type arg = pt.getActualTypeArguments()[0];
                        Class<?> clazz = (Class<?>)(arg instanceof ParameterizedType ? ((ParameterizedType)arg).getRawType() : arg);
                        ArrayList arrValue = toList(obj.getJSONArray(fields[i].getName()),clazz);
                        fields[i].set(entity,arrValue);
                    }
                    else if (fields[i].getType().equals(JSONObject.class))
                    {
                        fields[i].set(entity, obj.get(fields[i].getName()));
                    }
                    else if (fields[i].getType().equals(JSONArray.class))
                    {
                        fields[i].set(entity,obj.get(fields[i].getName()));
                    }
                    else
                    {
                        // Primitive fields and any other type end here. A nested JSONObject
                        // becomes a new instance of the field's type through toObject; anything
                        // else is set as is, and a value the field cannot hold throws to the outer
                        // catch.
                        Object obj_raw = obj.get(fields[i].getName());

                        if((obj_raw instanceof JSONObject)){
                            Object obj_inner = toObject((JSONObject)obj_raw,fields[i].getType());
                            fields[i].set(entity,obj_inner);
                        }else {
                            try {
                                fields[i].set(entity, obj_raw);
                            }catch(Exception ex){throw ex;}
                        }
                    }
                }
            } catch (Exception e) {
                Hlog.v("ex:"+e.getMessage());
            }
        }
    }


    /**
     * Writes every non-static, non-null field of entity into obj under the field's name. Null
     * fields are left out rather than written as JSON null, and a field that throws is printed and
     * skipped.
     */
    private static void setFieldToString(Object entity,JSONObject obj,Field[] fields)
    {
        for(int i=0; i<fields.length; i++)
        {
            try {
                fields[i].setAccessible(true);

                if(Modifier.isStatic(fields[i].getModifiers())) continue;

                Object objValue = fields[i].get(entity);

                if(objValue==null) continue;

                if(fields[i].getName().equals("mongoID"))
                {
                    if(fields[i].get(entity)!=null)
                    {

                        obj.put("_id", new JSONObject().put("$oid", objValue));
                    }
                }
                else if(fields[i].getName().equals("_id")){
                    // _id is only written through mongoID
                }
                else {

                    if (fields[i].getType().equals(Date.class)) {
                        obj.put(fields[i].getName(), sdf.format((Date) objValue));
                    } else if (objValue instanceof String) {
                        // Strings that look like JSON are embedded as parsed values: the text
                        // [1,2] becomes a JSONArray and {"a":1} a JSONObject. If parsing fails,
                        // the field is skipped instead of being written as text.
                        if(((String) objValue).startsWith("["))
                        {
                            obj.put(fields[i].getName(),new JSONArray((String)objValue));
                        }
                        else if((fields[i].get(entity)+"").startsWith("{"))
                        {
                            obj.put(fields[i].getName(),new JSONObject((String)objValue));
                        }
                        else
                        {
                            obj.put(fields[i].getName(),objValue);
                        }

                    } else if (fields[i].getType().isPrimitive() ||
                            fields[i].getType().equals(Date.class) ||
                            fields[i].getType().equals(Integer.class) ||
                            fields[i].getType().equals(Long.class) ||
                            fields[i].getType().equals(Boolean.class) ||
                            fields[i].getType().equals(Float.class) ||
                            fields[i].getType().equals(Double.class) ||
                            fields[i].getType().equals(JSONObject.class)||
                            fields[i].getType().equals(JSONArray.class)) {
                        obj.put(fields[i].getName(), objValue);
                    } else if (fields[i].getType().equals(ArrayList.class)) {

                        // The element class from the generic type argument picks fromList's branch
                        // for the whole list.
                        ParameterizedType pt = (ParameterizedType) fields[i].getGenericType();
                        Type arg = pt.getActualTypeArguments()[0];
                        Class clazz = (Class) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
                        JSONArray arr = fromList((ArrayList) objValue, clazz);
                        obj.put(fields[i].getName(), arr);
                    } else {
                        JSONObject jobj = fromObject(objValue);
                        obj.put(fields[i].getName(), jobj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Converts each element by obv, the element class, keeping their order. The first element that
     * fails stops the loop, and the list built so far is returned: [1,"x",3] with Integer.class
     * gives [1]. A null obj is caught the same way and gives an empty list.
     */
    public static ArrayList toList(JSONArray obj, Class obv)
    {
        ArrayList target = new ArrayList();
        try
        {
            for(int i=0; i<obj.length(); i++)
            {
                if(obv==Boolean.class)
                {
                    target.add(i,obj.getBoolean(i));
                }
                else if(obv==Integer.class)
                {
                    target.add(i,obj.getInt(i));
                }
                else if(obv==Double.class)
                {
                    target.add(i,obj.getDouble(i));
                }
                else if(obv==Long.class)
                {
                    target.add(i,obj.getLong(i));
                }
                else if(obv==Float.class)
                {
                    // Read as a double and narrowed, so precision beyond float is lost.
                    target.add(i,(float)obj.getDouble(i));
                }
                else if(obv==String.class)
                {
                    target.add(i,obj.getString(i));
                }
                else if(obv==Object.class)
                {
                    target.add(i,obj.get(i));
                }
                else if(obv==ArrayList.class)
                {
                    // Inner arrays become lists of raw values from get, so arrays nested deeper
                    // stay JSONArray.
                    target.add(i,toList(obj.getJSONArray(i), Object.class));
                }
                else if(obv==Date.class)
                {
                    target.add(i,sdf.parse(obj.getString(i)));
                }
                else
                {
                    target.add(i,toObject(obj.getJSONObject(i), obv));
                }
            }
        }
        catch(Exception ex)
        {

        }
        return target;
    }

    /**
     * Needs an accessible no-argument constructor. If creating the instance fails, null is
     * returned.
     */
    public static <T> T toObject(JSONObject obj, Class<T> calss)
    {
        T target = null;
        try
        {
            target = calss.newInstance();
            target = toObject(obj, target);
        }
        catch(Exception ex)
        {

        }
        return target;
    }

    /**
     * Fills an existing target rather than creating one, superclass fields first and then the
     * class's own. A null target ends in the catch and returns null.
     */
    public static <T> T toObject(JSONObject obj, T target)
    {
        try
        {
            Class clazz = target.getClass();
            Field[] superFields = clazz.getSuperclass().getDeclaredFields();
            Field[] fields = clazz.getDeclaredFields();
            setField(superFields, obj, target);
            setField(fields, obj, target);
        }  catch(Exception ex)
        {
            Hlog.v("ex:"+ex.getMessage());
            target = null;
        }
        return target;
    }


    public  String formatDate(Date date){
        return sdf.format(date);
    }
}
