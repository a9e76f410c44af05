/*
 * Loads a TMX map stored under a .bat name whose bytes are XOR-encoded. load reads the file, XORs
 * each byte with the encode key's hashCode and decodes the result as UTF-8. It then parses the XML
 * into root and hands it, with the file handle, to the inherited loadMap.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;

/**
 * 读取异或加密的 .bat 地图文件的TMX地图加载器
 */
public final class EncodedTmxMapLoader extends CustomTmxMapLoader {
    /**
     * 构造函数
     * @param resolver 文件解析器
     */
    public EncodedTmxMapLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * 加载加密的TMX地图
     * @param fileName 地图文件名
     * @param parameters 加载参数
     * @return 加载的TiledMap对象
     */
    @Override
    public TiledMap load(String fileName, TmxMapLoader.Parameters parameters) {
        // 将.tmx后缀替换为.bat
        FileHandle tmxFile = resolve(fileName.replace(".tmx", ".bat"));

        String decodedXml = null;
        String key = LorroLix.resourceLoader.encodeKey;

        try {
            // 读取文件字节
            byte[] bytes = tmxFile.readBytes();
            // 使用key的hashCode进行异或解密
            for (int i = 0; i < bytes.length; i++) {
                // The byte cast keeps only the low 8 bits of the XOR, so only the low byte of
                // key.hashCode() affects the data; XOR with the same value is its own inverse, so
                // the files must be encoded with the same key.
                bytes[i] = (byte) (bytes[i] ^ key.hashCode());
            }
            // 按 UTF-8 转为字符串
            decodedXml = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Gdx.app.log("StringEncoder", "decodeToString()- error,file=" + tmxFile, e);
        }

        XmlReader.Element xml = this.xml.parse(decodedXml);
        root = xml;
        return loadMap(xml, parameters, tmxFile);
    }
}
