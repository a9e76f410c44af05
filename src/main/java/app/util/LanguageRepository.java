package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

import app.data.model.LanguageDefine;

/**
 * The languages the game offers, read from "languages.json": a list of entries with locale,
 * displayName, description and displayImage.
 */
public final class LanguageRepository {
    public static LanguageRepository instance;
    public ArrayList languages;

    public static ArrayList loadLanguages() {
        return new Json().fromJson(ArrayList.class, LanguageDefine.class, Gdx.files.internal("languages.json"));
    }
}
