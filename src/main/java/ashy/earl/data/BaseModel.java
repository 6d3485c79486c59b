/*
 * Converts annotated fields of model subclasses to and from JSON and Android Parcels by
 * reflection. Each concrete class gets one ModelSchema, built once and cached. The schema walks
 * the class and its superclasses, keeps only @ModelField fields and sorts them by name. Every
 * conversion then loops over that sorted array and switches on a type code. Parcel output starts
 * with the concrete class name, so the shared CREATOR can create the right subclass and then read
 * the fields in the same sorted order. JSON reads use either the API key or the Java name, chosen
 * per call, while JSON output always uses the Java name.
 */
package ashy.earl.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel implements Parcelable {

    @SuppressWarnings("unused")
    private static final boolean DEBUG = true;

    /**
     * Support type is
     * int,<br/>
     * float,<br/>
     * double,<br/>
     * long,<br/>
     * String,<br/>
     * char,<br/>
     * short,<br/>
     * byte,<br/>
     * boolean,<br/>
     * BaseModel all sub class,<br/>
     * List<String>,<br/>
     * List<BaseModel all sub class /><br/>
     */
    @Target(value = ElementType.FIELD)
    @Retention(value = RetentionPolicy.RUNTIME)
    public static @interface ModelField {

        /**
         * Sentinel default for apiField: when it is left unchanged, parseFieldInfos uses the Java
         * field name as the key for API parsing.
         */
        public final static String SAME_AS_NAME = "#sameAsName#";

        /**
         * Key looked up only when parsing with fromApi true; toJson ignores it and always writes
         * the Java field name.
         */
        String apiField() default SAME_AS_NAME;

        Class<?>[] subTypes() default Void.class;
    }

    @Target(value = ElementType.FIELD)
    @Retention(value = RetentionPolicy.RUNTIME)
    public static @interface TempUse {}

    /**
     * Cached reflection data for one annotated field: its Java name, a ModelSchema type code, its
     * API key, and for model or list fields the classes used to create nested values.
     */
    public static final class FieldInfo implements Comparable<FieldInfo> {
        public final String name;
        public final int type;
        public final String apiField;
        public final Field field;
        /**
         * For TYPE_MODEL, the declared field class; for TYPE_LIST, the list's generic type
         * arguments; null for other types and for a List declared without type arguments.
         */
        public final Class<?>[] subTypes;

        public FieldInfo(String name, int type, String apiField, Field field, Class<?>[] subTypes) {
            super();
            this.name = name;
            this.type = type;
            this.apiField = apiField;
            this.field = field;
            this.subTypes = subTypes;
            // Lets the later reflective get and set calls reach private and protected fields.
            field.setAccessible(true);
        }

        @Override
        public int compareTo(FieldInfo another) {
            // Ordering by name gives the Parcel writer and reader one shared field order, which
            // they depend on.
            return this.name.compareTo(another.name);
        }
    }

    /**
     * Per-class converter that holds the sorted field table and performs every Parcel and JSON
     * conversion for instances of that class.
     */
    public static final class ModelSchema {

        /**
         * Type codes are chosen in parseFieldInfos and switched on by each conversion; they are
         * never written out, so they only need to agree within one process.
         */
        public static final int TYPE_INT = 0x00;
        public static final int TYPE_FLOAT = 0x01;
        public static final int TYPE_DOUBLE = 0x02;
        public static final int TYPE_LONG = 0x03;
        public static final int TYPE_STRING = 0x04;
        public static final int TYPE_SHORT = 0x05;
        public static final int TYPE_CHAR = 0x06;
        public static final int TYPE_BYTE = 0x07;
        public static final int TYPE_BOOLEAN = 0x08;
        public static final int TYPE_MODEL = 0x09;
        public static final int TYPE_LIST = 0x0A;

        private static final String TAG = "ModelSchema";
        /**
         * Written at the head of every Parcel, so parseFromParcel knows which class to load.
         */
        private String mClassName;

        /**
         * Sorted by field name and fixed after construction.
         */
        private FieldInfo[] mFieldInfos;

        public ModelSchema(Class<? extends BaseModel> clazz) {
            this.mClassName = clazz.getName();
            mFieldInfos = parseFieldInfos(clazz);
        }

        /**
         * Collects annotated fields from clazz and every superclass until getSuperclass returns
         * null, then sorts them. Sorting makes the order independent of getDeclaredFields, which
         * promises no particular order.
         */
        private FieldInfo[] parseFieldInfos(Class<? extends Object> clazz) {
            List<FieldInfo> fieldInfos = new ArrayList<FieldInfo>();
            while (clazz != null) {
                parseFieldInfos(clazz, fieldInfos);
                clazz = clazz.getSuperclass();
            }
            // Collections.sort is stable, so when a subclass and a superclass declare the same
            // name, the subclass entry is added first, stays first, and is the one getFieldInfo
            // returns.
            Collections.sort(fieldInfos);
            FieldInfo[] fieldInfoList = new FieldInfo[fieldInfos.size()];
            fieldInfos.toArray(fieldInfoList);
            return fieldInfoList;
        }

        private void parseFieldInfos(Class<? extends Object> clazz, List<FieldInfo> saveTo) {
            final Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                ModelField apiField = field.getAnnotation(ModelField.class);
                if (apiField != null) {
                    int type;
                    Class<?>[] subTypes = null;
                    // Matching uses the exact declared type, so boxed types such as Integer, and
                    // list classes other than List itself such as ArrayList, fall through to the
                    // exception.
                    Class<?> clazz2 = field.getType();
                    if (clazz2 == int.class) {
                        type = TYPE_INT;
                    } else if (clazz2 == float.class) {
                        type = TYPE_FLOAT;
                    } else if (clazz2 == double.class) {
                        type = TYPE_DOUBLE;
                    } else if (clazz2 == long.class) {
                        type = TYPE_LONG;
                    } else if (clazz2 == String.class) {
                        type = TYPE_STRING;
                    } else if (clazz2 == short.class) {
                        type = TYPE_SHORT;
                    } else if (clazz2 == char.class) {
                        type = TYPE_CHAR;
                    } else if (clazz2 == byte.class) {
                        type = TYPE_BYTE;
                    } else if (clazz2 == boolean.class) {
                        type = TYPE_BOOLEAN;
                    } else if (BaseModel.class.isAssignableFrom(clazz2)) {
                        type = TYPE_MODEL;
                        subTypes = new Class<?>[1];
                        subTypes[0] = clazz2;
                    } else if (clazz2 == List.class) {
                        type = TYPE_LIST;
                        java.lang.reflect.Type fieldType = field.getGenericType();
                        if (fieldType instanceof ParameterizedType) {
                            ParameterizedType pt = (ParameterizedType) fieldType;
                            java.lang.reflect.Type[] types = pt.getActualTypeArguments();
                            int i = 0;
                            subTypes = new Class<?>[types.length];
                            for (Type t : types) {
                                subTypes[i++] = (Class<?>) t;
                            }
                        }
                    } else {
                        // Thrown while the schema is built, so the first conversion of any
                        // instance of the class fails, not only a conversion that reaches this
                        // field.
                        throw new IllegalArgumentException("Unsupport field type, field:" + field
                                + " type:" + clazz2);
                    }
                    String apiName = apiField.apiField();
                    // For example, a field named title with no apiField argument gets the API key
                    // title.
                    if (ModelField.SAME_AS_NAME.equals(apiName)) {
                        apiName = field.getName();
                    }
                    saveTo.add(new FieldInfo(field.getName(), type, apiName, field, subTypes));

                }
            }
        }

        /**
         * Writes the class name, then one value per field in sorted name order. parseModel(Parcel,
         * T) must read exactly the same sequence, so adding, removing or renaming a field changes
         * the layout on both sides at once.
         */
        public <T extends BaseModel> void writeToParcel(Parcel dest, final T obj, int flags) {
            dest.writeString(mClassName);
            try {
                for (FieldInfo fieldInfo : mFieldInfos) {
                    switch (fieldInfo.type) {
                        case TYPE_INT:
                            dest.writeInt(fieldInfo.field.getInt(obj));
                            break;
                        case TYPE_FLOAT:
                            dest.writeFloat(fieldInfo.field.getFloat(obj));
                            break;
                        case TYPE_DOUBLE:
                            dest.writeDouble(fieldInfo.field.getDouble(obj));
                            break;
                        case TYPE_LONG:
                            dest.writeLong(fieldInfo.field.getLong(obj));
                            break;
                        case TYPE_STRING:
                            dest.writeString((String) fieldInfo.field.get(obj));
                            break;
                        case TYPE_SHORT:
                            // Shorts and chars are written as full ints and narrowed back on read;
                            // for example, char 'A' is written as 65.
                            dest.writeInt(fieldInfo.field.getShort(obj));
                            break;
                        case TYPE_CHAR:
                            dest.writeInt(fieldInfo.field.getChar(obj));
                            break;
                        case TYPE_BYTE:
                            dest.writeByte(fieldInfo.field.getByte(obj));
                            break;
                        case TYPE_BOOLEAN:
                            // Booleans take one byte, 1 or 0; the reader treats only 1 as true.
                            byte b = (byte) (fieldInfo.field.getBoolean(obj) ? 1 : 0);
                            dest.writeByte(b);
                            break;
                        case TYPE_MODEL:
                            BaseModel t = (BaseModel) fieldInfo.field.get(obj);
                            // writeParcelable handles null and nests this model's own
                            // writeToParcel, class name included.
                            dest.writeParcelable(t, flags);
                            break;
                        case TYPE_LIST:
                            // A list field without exactly one type argument aborts the whole
                            // write with a RuntimeException.
                            if (fieldInfo.subTypes == null || fieldInfo.subTypes.length != 1) {
                                throw new RuntimeException("Unsupport list type:"
                                        + fieldInfo.subTypes);
                            }
                            Class<?> clazz = fieldInfo.subTypes[0];
                            if (clazz == String.class) {
                                @SuppressWarnings("unchecked")
                                List<String> list = (List<String>) fieldInfo.field.get(obj);
                                dest.writeStringList(list);
                            } else if (BaseModel.class.isAssignableFrom(clazz)) {
                                @SuppressWarnings("unchecked")
                                List<BaseModel> list = (List<BaseModel>) fieldInfo.field.get(obj);
                                // Each element goes through its own writeToParcel and so carries
                                // its own class name, which lets one list hold several subclasses.
                                dest.writeTypedList(list);
                            }
                            // Lists whose element type is neither String nor a model write nothing
                            // here, and parseModel reads nothing for them, so the stream stays
                            // aligned.
                            break;
                        default:
                            break;
                    }
                }
            } catch (IllegalAccessException e) {
                // Reflection failures are wrapped unchecked, because Parcelable.writeToParcel
                // cannot declare checked exceptions.
                throw new RuntimeException(e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            }

        }

        /**
         * Reads the fields in the order writeToParcel wrote them; parseFromParcel has already
         * consumed the class name. If the Parcel or the object is null, nothing is read and obj is
         * returned unchanged.
         */
        public <T extends BaseModel> T parseModel(Parcel in, final T obj) {
            if (in != null && obj != null) {
                FieldInfo[] fieldInfos = mFieldInfos;
                for (FieldInfo fieldInfo : fieldInfos) {
                    try {
                        switch (fieldInfo.type) {
                            case TYPE_INT:
                                fieldInfo.field.setInt(obj, in.readInt());
                                break;
                            case TYPE_FLOAT:
                                fieldInfo.field.setFloat(obj, in.readFloat());
                                break;
                            case TYPE_DOUBLE:
                                fieldInfo.field.setDouble(obj, in.readDouble());
                                break;
                            case TYPE_LONG:
                                fieldInfo.field.setLong(obj, in.readLong());
                                break;
                            case TYPE_STRING:
                                fieldInfo.field.set(obj, in.readString());
                                break;
                            case TYPE_SHORT:
                                fieldInfo.field.setShort(obj, (short) in.readInt());
                                break;
                            case TYPE_CHAR:
                                fieldInfo.field.setChar(obj, (char) in.readInt());
                                break;
                            case TYPE_BYTE:
                                fieldInfo.field.setByte(obj, in.readByte());
                                break;
                            case TYPE_BOOLEAN:
                                // Any byte other than 1 reads as false.
                                fieldInfo.field.setBoolean(obj, in.readByte() == 1 ? true : false);
                                break;
                            case TYPE_MODEL:
                                BaseModel t = null;
                                // Loads through BaseModel's class loader; the nested class name in
                                // the stream then lets CREATOR build the right subclass.
                                t = in.readParcelable(BaseModel.class.getClassLoader());
                                fieldInfo.field.set(obj, t);
                                break;
                            case TYPE_LIST:
                                // Reads nothing for a list field without exactly one type
                                // argument.
                                if (fieldInfo.subTypes == null || fieldInfo.subTypes.length != 1) {
                                    break;
                                }
                                Class<?> clazz = fieldInfo.subTypes[0];
                                if (clazz == String.class) {
                                    List<String> list = new ArrayList<String>();
                                    in.readStringList(list);
                                    fieldInfo.field.set(obj, list);
                                } else if (BaseModel.class.isAssignableFrom(clazz)) {
                                    List<BaseModel> list = new ArrayList<BaseModel>();
                                    // BaseModel.CREATOR reads each element's class name, so the
                                    // elements come back as their concrete subclasses.
                                    in.readTypedList(list, BaseModel.CREATOR);
                                    fieldInfo.field.set(obj, list);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalArgumentException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return obj;
        }

        /**
         * Fills obj from jsonObject. Each field is looked up by its API key when fromApi is true
         * and by its Java name otherwise, and nested models and model lists are parsed with the
         * same flag. When a key is missing or its value cannot be converted, the field keeps its
         * current value, and the loop moves on to the next field.
         */
        public <T extends BaseModel> T parseModel(JSONObject jsonObject, final T obj, boolean fromApi) {
            if (jsonObject != null && obj != null) {
                FieldInfo[] fieldInfos = mFieldInfos;
                String key;
                for (FieldInfo fieldInfo : fieldInfos) {
                    if (fromApi) {
                        key = fieldInfo.apiField;
                    } else {
                        key = fieldInfo.name;
                    }
                    try {
                        switch (fieldInfo.type) {
                            case TYPE_INT:
                                fieldInfo.field.setInt(obj, jsonObject.getInt(key));
                                break;
                            case TYPE_FLOAT:
                                // JSON numbers are read as double and narrowed; for example, 0.1
                                // becomes the nearest float.
                                fieldInfo.field.setFloat(obj, (float) jsonObject.getDouble(key));
                                break;
                            case TYPE_DOUBLE:
                                fieldInfo.field.setDouble(obj, jsonObject.getDouble(key));
                                break;
                            case TYPE_LONG:
                                fieldInfo.field.setLong(obj, jsonObject.getLong(key));
                                break;
                            case TYPE_STRING:
                                fieldInfo.field.set(obj, jsonObject.getString(key));
                                break;
                            case TYPE_SHORT:
                                fieldInfo.field.setShort(obj, (short) jsonObject.getInt(key));
                                break;
                            case TYPE_CHAR:
                                // The int is narrowed to a UTF-16 code unit; for example, 65
                                // becomes 'A'.
                                fieldInfo.field.setChar(obj, (char) jsonObject.getInt(key));
                                break;
                            case TYPE_BYTE:
                                // The narrowing keeps the low 8 bits; for example, 300 becomes 44.
                                fieldInfo.field.setByte(obj, (byte) jsonObject.getInt(key));
                                break;
                            case TYPE_BOOLEAN:
                                fieldInfo.field.setBoolean(obj, jsonObject.getBoolean(key));
                                break;
                            case TYPE_MODEL:
                                if (fieldInfo.subTypes == null || fieldInfo.subTypes.length != 1) {
                                    break;
                                }
                                // getJSONObject throws before any instance is made, so a missing
                                // key leaves the existing nested model in place.
                                JSONObject json = jsonObject.getJSONObject(key);
                                // newInstance needs an accessible no-argument constructor on the
                                // declared field class; its failures are rethrown rather than
                                // logged.
                                BaseModel t = (BaseModel) fieldInfo.subTypes[0].newInstance();
                                if (fromApi)
                                    t.parseFromApi(json);
                                else
                                    t.parseFromJson(json);
                                fieldInfo.field.set(obj, t);
                                break;
                            case TYPE_LIST:
                                if (fieldInfo.subTypes == null || fieldInfo.subTypes.length != 1) {
                                    break;
                                }
                                Class<?> clazz = fieldInfo.subTypes[0];
                                JSONArray array = jsonObject.getJSONArray(key);
                                // The list is built fresh and assigned only after every element
                                // has parsed, so one bad element leaves the field's old list
                                // untouched. An element type that is neither String nor a model
                                // gives an empty list.
                                List<Object> list = new ArrayList<Object>();
                                int n = array.length();
                                for (int i = 0; i < n; ++i) {
                                    if (clazz == String.class) {
                                        list.add(array.getString(i));
                                    } else if (BaseModel.class.isAssignableFrom(clazz)) {
                                        BaseModel t2 = (BaseModel) clazz.newInstance();
                                        JSONObject json2 = array.getJSONObject(i);
                                        if (fromApi)
                                            t2.parseFromApi(json2);
                                        else
                                            t2.parseFromJson(json2);
                                        list.add(t2);
                                    }
                                }
                                fieldInfo.field.set(obj, list);
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        // Any JSONException, whether from a missing key or from a value that
                        // cannot be converted, is logged and skips only this field.
                        Log.w(TAG, "field " + key + " not found");
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalArgumentException e) {
                        throw new RuntimeException(e);
                    } catch (InstantiationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return obj;
        }

        /**
         * Builds a JSONObject keyed by Java field names, which parseFromJson reads back; API
         * parsing reads it back only where the API key equals the field name. A null obj gives
         * null.
         */
        public <T extends BaseModel> JSONObject toJson(final T obj) {
            JSONObject jsonObject = null;
            if (obj == null) {
                return null;
            }
            jsonObject = new JSONObject();
            try {
                for (FieldInfo fieldInfo : mFieldInfos) {
                    switch (fieldInfo.type) {
                        case TYPE_INT:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getInt(obj));
                            break;
                        case TYPE_FLOAT:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getFloat(obj));
                            break;
                        case TYPE_DOUBLE:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getDouble(obj));
                            break;
                        case TYPE_LONG:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getLong(obj));
                            break;
                        case TYPE_STRING:
                            // Strings go in through put(String, Object); JSONObject treats a null
                            // value as removing the key, so a null String is left out.
                            jsonObject.put(fieldInfo.name, fieldInfo.field.get(obj));
                            break;
                        case TYPE_SHORT:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getShort(obj));
                            break;
                        case TYPE_CHAR:
                            // The char widens to int during overload resolution, so 'A' is written
                            // as 65, the same number parseModel reads back with getInt.
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getChar(obj));
                            break;
                        case TYPE_BYTE:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getByte(obj));
                            break;
                        case TYPE_BOOLEAN:
                            jsonObject.put(fieldInfo.name, fieldInfo.field.getBoolean(obj));
                            break;
                        case TYPE_MODEL:
                            BaseModel t = (BaseModel) fieldInfo.field.get(obj);
                            // A null nested model is likewise left out; otherwise its own toJson
                            // recurses through its class's schema.
                            jsonObject.put(fieldInfo.name, t == null ? null : t.toJson());
                            break;
                        case TYPE_LIST:
                            JSONArray array = new JSONArray();
                            if (fieldInfo.subTypes != null && fieldInfo.subTypes.length == 1) {
                                Class<?> clazz = fieldInfo.subTypes[0];
                                if (clazz == String.class) {
                                    @SuppressWarnings("unchecked")
                                    List<String> list = (List<String>) fieldInfo.field.get(obj);
                                    // This break leaves the switch, not just the if, so a null
                                    // list writes no key at all, while an empty list writes [].
                                    if (list == null)
                                        break;
                                    for (String item : list) {
                                        array.put(item);
                                    }
                                } else if (BaseModel.class.isAssignableFrom(clazz)) {
                                    @SuppressWarnings("unchecked")
                                    List<BaseModel> list = (List<BaseModel>) fieldInfo.field.get(obj);
                                    if (list == null)
                                        break;
                                    for (BaseModel item : list) {
                                        // Each element is converted through the schema of its own
                                        // class.
                                        array.put(item.toJson());
                                    }
                                }
                            }
                            // Also reached for lists of other element types, which are written as
                            // an empty array.
                            jsonObject.put(fieldInfo.name, array);
                            break;
                        default:
                            break;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (JSONException e) {
                // put throws JSONException for non-finite numbers such as NaN; the exception is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
            return jsonObject;
        }

        /**
         * Produces {name:value,...} in sorted field order, with a trailing comma; for example,
         * id=3 and name="a" give "{id:3,name:a,}". Each value is rendered with its own toString,
         * nested models included.
         */
        public <T extends BaseModel> String toString(final T obj) {
            if (obj == null)
                return null;
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            try {
                for (FieldInfo fieldInfo : mFieldInfos) {
                    sb.append(fieldInfo.name).append(':')
                            .append(fieldInfo.field.get(obj)).append(',');
                }
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            sb.append('}');
            return sb.toString();
        }

        /**
         * Works like toString(obj), but only for the given names and in the order given. Unknown
         * names are skipped, and a null names array returns null.
         */
        public <T extends BaseModel> String toString(final T obj, String... names) {
            if (obj == null || names == null)
                return null;
            StringBuilder sb = new StringBuilder();
            sb.append('{');
            try {
                for (String name : names) {
                    FieldInfo fieldInfo = getFieldInfo(name);
                    if (fieldInfo != null) {
                        sb.append(fieldInfo.name).append(':')
                                .append(fieldInfo.field.get(obj)).append(',');
                    }
                }
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            sb.append('}');
            return sb.toString();
        }

        /**
         * Linear search by Java field name; returns null when no field has that name.
         */
        public FieldInfo getFieldInfo(String name) {
            FieldInfo result = null;
            final FieldInfo[] fieldInfos = mFieldInfos;
            for (FieldInfo fieldInfo : fieldInfos) {
                if (fieldInfo.name.equals(name)) {
                    result = fieldInfo;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Process-wide cache from concrete class to its schema, filled lazily by initSchemaIfNeed and
     * by obtainModelSchema.
     */
    private static HashMap<Class<?>, ModelSchema> sModelSchemas = new HashMap<Class<?>, ModelSchema>();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        initSchemaIfNeed();
        mModelSchema.writeToParcel(dest, this, flags);
    }

    /**
     * Per-instance reference to the shared schema, so repeated calls skip the map lookup.
     */
    private ModelSchema mModelSchema;

    /**
     * No need to care thread safe, ensure one thread used and ensure disorder
     * visit legal
     */
    private void initSchemaIfNeed() {
        // getClass returns the runtime subclass, so each subclass gets its own schema even though
        // this code is in BaseModel.
        if (mModelSchema == null) {
            @SuppressWarnings("unchecked")
            Class<? extends BaseModel> clazz = (Class<? extends BaseModel>) getClass();
            // Reuses a schema that another instance of the same class has already built.
            mModelSchema = sModelSchemas.get(clazz);
            if (mModelSchema == null) {
                mModelSchema = new ModelSchema(clazz);
                sModelSchemas.put(clazz, mModelSchema);
            }
        }
    }

    /**
     * Overwrites matching fields in place; fields absent from the JSON keep their values.
     */
    public void parseFromApi(JSONObject jsonObject) {
        initSchemaIfNeed();
        mModelSchema.parseModel(jsonObject, this, true);
    }

    /**
     * Matches keys to Java field names, the format that toJson produces.
     */
    public void parseFromJson(JSONObject jsonObject) {
        initSchemaIfNeed();
        mModelSchema.parseModel(jsonObject, this, false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseModel> ModelSchema obtainModelSchema(Class<T> clazz) {
        ModelSchema ms = sModelSchemas.get(clazz);
        if (ms == null) {
            ms = new ModelSchema(clazz);
            sModelSchemas.put(clazz, ms);
        }
        return ms;
    }

    /**
     * Returns null for null input. Otherwise it returns a new instance, even when no keys match
     * and every field keeps its default; clazz needs an accessible no-argument constructor.
     */
    public static <T extends BaseModel> T parseFromApi(JSONObject jsonObject, Class<T> clazz) {
        T obj = null;
        if (jsonObject != null) {
            ModelSchema ms = obtainModelSchema(clazz);
            try {
                obj = clazz.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            ms.parseModel(jsonObject, obj, true);
        }
        return obj;
    }

    /**
     * Same as parseFromApi, but JSON keys are matched to Java field names, which pairs it with
     * toJson.
     */
    public static <T extends BaseModel> T parseFromJson(JSONObject jsonObject, Class<T> clazz) {
        T obj = null;
        if (jsonObject != null) {
            ModelSchema ms = obtainModelSchema(clazz);
            try {
                obj = clazz.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            ms.parseModel(jsonObject, obj, false);
        }
        return obj;
    }

    /**
     * Entries that are not JSON objects are logged and skipped, so the result can be shorter than
     * the array. A null array returns null, not an empty list. Errors in single fields are handled
     * inside parseModel and do not drop the entry.
     */
    public static <T extends BaseModel> List<T> parseListFromApi(JSONArray jsonArray, Class<T> clazz) {
        List<T> list = null;
        if (jsonArray != null) {
            ModelSchema ms = obtainModelSchema(clazz);
            list = new ArrayList<T>(jsonArray.length());
            int n = jsonArray.length();
            for (int i = 0; i < n; ++i) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    T obj = clazz.newInstance();
                    ms.parseModel(json, obj, true);
                    list.add(obj);
                } catch (JSONException e) {
                    Log.w("", "", e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return list;
    }

    /**
     * Same as parseListFromApi, but JSON keys are matched to Java field names.
     */
    public static <T extends BaseModel> List<T> parseListFromJson(JSONArray jsonArray, Class<T> clazz) {
        List<T> list = null;
        if (jsonArray != null) {
            ModelSchema ms = obtainModelSchema(clazz);
            list = new ArrayList<T>(jsonArray.length());
            int n = jsonArray.length();
            for (int i = 0; i < n; ++i) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    T obj = clazz.newInstance();
                    ms.parseModel(json, obj, false);
                    list.add(obj);
                } catch (JSONException e) {
                    Log.w("", "", e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return list;
    }

    /**
     * Reads the class name written by ModelSchema.writeToParcel and loads that class without
     * running its static initializers. It checks that the class is a model, creates an instance
     * and lets parseModel read the field values. A null or empty name returns null and reads
     * nothing more.
     */
    public static <T extends BaseModel> T parseFromParcel(Parcel in) {
        T obj = null;
        String className = in.readString();
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> loaded = Class.forName(className, false, BaseModel.class.getClassLoader());
                // The check comes before newInstance, so naming any other class fails without
                // constructing anything.
                if (!BaseModel.class.isAssignableFrom(loaded)) {
                    throw new RuntimeException("Not a model class:" + className);
                }
                @SuppressWarnings("unchecked")
                Class<T> clazz = (Class<T>) loaded;
                obj = clazz.newInstance();
                ModelSchema ms = obtainModelSchema(clazz);
                ms.parseModel(in, obj);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return obj;
    }

    /**
     * One creator serves every subclass, because the stream names the concrete class; newArray
     * still returns a BaseModel array.
     */
    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {

        @Override
        public BaseModel createFromParcel(Parcel in) {
            return parseFromParcel(in);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    /**
     * The output is keyed by Java field names, so parseFromJson can rebuild the model from it.
     */
    public JSONObject toJson() {
        initSchemaIfNeed();
        return mModelSchema.toJson(this);
    }

    @Override
    public String toString() {
        // Format and field order come from ModelSchema.toString(obj).
        initSchemaIfNeed();
        return mModelSchema.toString(this);
    }
}
