/*
 * Persists an object by Java-serializing it, Base64-encoding the bytes and storing the text under
 * the key "obj" in a private SharedPreferences file named by the caller. load reverses these
 * steps.
 */
package com.ralrotia.drifter.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectStore implements Serializable {

    public ObjectStore load(Context context, String prefName) {
        SharedPreferences p = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Any failure to read or cast the stored object, including when nothing was saved, is
        // swallowed and leaves the result null, so callers must handle null.
        String base64 = p.getString("obj", "");
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(base64.getBytes(), Base64.DEFAULT));
        ObjectInputStream ois;
        ObjectStore store = null;
        try {
            ois = new ObjectInputStream(bais);
            store = (ObjectStore) ois.readObject();
        } catch (Exception e) {
        }
        return store;
    }

    public void save(Context context, String prefName) {
        SharedPreferences p = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = p.edit();
        ObjectOutputStream oos;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            e.putString("obj", base64);
            // commit writes synchronously, so the value is on storage before a process exit that
            // follows a save.
            e.commit();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
