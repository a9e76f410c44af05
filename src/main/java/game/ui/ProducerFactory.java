package game.ui;

import app.spine.SpineActor;
import app.spine.SpineData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the skeletons of the board's spine actors. The skeleton data of each spine and scale is
 * read once and shared by every skeleton made from it.
 */
public final class ProducerFactory {
   private static ProducerFactory instance;

   private final Map<String, SkeletonData> skeletons = new HashMap<>();

   public static ProducerFactory getInstance() {
      if (instance == null) {
         instance = new ProducerFactory();
      }
      return instance;
   }

   public Skeleton create(Config config) {
      String key = config.spine + "@" + config.scale;
      SkeletonData data = skeletons.get(key);
      if (data == null) {
         SpineData spine = SpineActor.load(config.spine);
         data = spine.skeleton;
         if (config.scale != 1.0f) {
            SkeletonJson json = new SkeletonJson(spine.atlas);
            json.setScale(config.scale);
            data = json.readSkeletonData(spine.jsonFile);
         }
         skeletons.put(key, data);
      }
      return new Skeleton(data);
   }

   /** Drops the shared skeleton data: the next start reads it again. */
   public static void dispose() {
      instance = null;
   }

   public static final class Config {
      public final String spine;
      public final float scale;

      public Config(String spine, float scale) {
         this.spine = spine;
         this.scale = scale;
      }
   }
}
