/*
 * Plain data for one selectable language: its locale, display texts and image, plus a debug
 * string.
 */
package app.data.model;

/**
 * 语言配置数据。
 */
public final class LanguageDefine {
    public String locale;
    public String displayName;
    public String description;

    public String displayImage;

    /**
     * The output labels displayImage as displagImage and description as desc, and puts description
     * last.
     */
    @Override
    public final String toString() {
        return "LanguageDefine{" +
                "locale='" + locale + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displagImage='" + displayImage + '\'' +
                ", desc='" + description + '\'' +
                '}';
    }
}
