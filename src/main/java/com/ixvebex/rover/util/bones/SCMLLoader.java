package com.ixvebex.rover.util.bones;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;

/**
 * Loads every image the .scml file lists as a sprite, from the folder the .scml file sits in.
 */
public class SCMLLoader extends Loader<Sprite> {

    public SCMLLoader(Data data) {
        super(data);
    }

    @Override
    protected Sprite loadResource(FileReference ref) {
        String name = data.getFile(ref).name;
        return new Sprite(new Texture(Gdx.files.internal(root + "/" + name)));
    }
}
