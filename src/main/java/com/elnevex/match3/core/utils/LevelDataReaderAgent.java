/*
 * Gives one static entry point for loading a level definition. It picks a reader according to a
 * static flag and returns that reader's result for the requested level.
 */
package com.elnevex.match3.core.utils;

import com.lorrolix.common.a_2;
import com.elnevex.match3.core.entity.LevelDataDefinition;

public class LevelDataReaderAgent {

    /**
     * A new reader is made on every call, so no reader state carries over between levels. The flag
     * is read at call time, so changing it switches the reader for all later calls.
     */
    public static LevelDataDefinition getLevelData(int level) {
        LevelDataReader reader = a_2.j ? new e() : new LevelDataReader();
        return reader.getLevelData(level);
    }
}
