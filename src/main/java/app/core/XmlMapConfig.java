/*
 * Reads map layout XML files into MapInfo records holding the map size, a background image's name,
 * offset and size, and a list of positions. The constructor first parses ui/map/map_0.xml into
 * mainMap, then each given path in order into mapInfos. Each file needs an Image and a Group child
 * under its root, or parsing throws.
 */
package app.core;

import ads.ActionFactory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class XmlMapConfig {
   public final List<String> mapPaths;
   public final XmlReader xmlReader;
   public final ArrayList<MapInfo> mapInfos;
   public MapInfo mainMap;

   /**
    * Missing numeric attributes are stored as 0 and a missing img as null.
    */
   public static final class MapInfo {
      public ArrayList<Vector2> tilePositions;
      public String image;
      public Vector2 offset;
      public Vector2 imageSize;
      public Vector2 size;
   }

   public XmlMapConfig(ArrayList<String> paths) {
      HashMap map = new HashMap();
      this.mapInfos = new ArrayList<MapInfo>();
      this.mapPaths = paths;
      this.xmlReader = new XmlReader();
      // mainMap is parsed separately and is not part of mapInfos unless its path is also in the
      // list.
      map.put("ui/map/map_0.xml", this.mainMap = this.parseMapInfo("ui/map/map_0.xml"));
      Iterator iterator = paths.iterator();

      while(iterator.hasNext()) {
         String path = (String)iterator.next();
         MapInfo info = this.parseMapInfo(path);
         map.put(path, info);
         this.mapInfos.add(info);
      }

   }

   /**
    * Reads the file as text through ActionFactory, parses it with the shared reader, and builds a
    * MapInfo. The size comes from the root's w and h, the image from the Image element, and the
    * positions from the Group element.
    */
   public final MapInfo parseMapInfo(String path) {
      MapInfo info = new MapInfo();
      ArrayList positions = new ArrayList();
      String content = ActionFactory.readText(path);
      XmlReader.Element root = this.xmlReader.parse(content);
      float width = root.getFloatAttribute("w", 0.0F);
      float height = root.getFloatAttribute("h", 0.0F);
      XmlReader.Element image = root.getChildByName("Image");
      XmlReader.Element group = root.getChildByName("Group");
      int childCount = group.getChildCount();

      // Every direct child of Group adds one position in document order, whatever its element
      // name. An empty Group gives an empty list.
      for(int i = 0; i < childCount; ++i) {
         XmlReader.Element child = group.getChild(i);
         float x = child.getFloatAttribute("x", 0.0F);
         float y = child.getFloatAttribute("y", 0.0F);
         positions.add(new Vector2(x, y));
      }

      String imageName = image.getAttribute("img", (String)null);
      float imageX = image.getFloatAttribute("x", 0.0F);
      float imageY = image.getFloatAttribute("y", 0.0F);
      float imageWidth = image.getFloatAttribute("w", 0.0F);
      float imageHeight = image.getFloatAttribute("h", 0.0F);
      info.tilePositions = positions;
      info.image = imageName;
      // The offset comes from the Image's x and y, while size is the root's w and h. A root with
      // w="720" h="1280" gives size (720, 1280).
      info.offset = new Vector2(imageX, imageY);
      info.imageSize = new Vector2(imageWidth, imageHeight);
      info.size = new Vector2(width, height);
      return info;
   }
}
