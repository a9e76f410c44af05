/*
 * Saves the player's progress in two libGDX Preferences files named from f_2.n. The settings file
 * holds coins, lives, stars, booster counts, profile fields and daily ad counters; the data file
 * holds one score record per level. One shared instance comes from getInstance, and every getter
 * reads through PrefsHelper on each call, so nothing is cached in this object. loadUser and
 * loadGameState turn the settings keys into a SocializeUser and a UserSession, and saveGameState
 * writes the same keys back and flushes once at the end. A key renamed on one side must also be
 * renamed on the other.
 */
package com.lorrolix.match3.core.utils

import app.user.UserSession
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.lorrolix.common.LorroLix
import com.lorrolix.entities.BoosterType
import com.lorrolix.match3.core.entity.LevelData
import com.lorrolix.restful.entity.SocializeUser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.f_2
import util.Log2
import util.ParseUtils
import app.util.PrefsHelper

class GameDataStore {
    @JvmField
    val dataPrefs: Preferences
    @JvmField
    val settingsPrefs: Preferences

    init {
        // Gdx.app must already be set when the first instance is created, so getInstance can only
        // be called after the libGDX backend has started.
        settingsPrefs = Gdx.app.getPreferences(f_2.n + "_gameSetting")
        dataPrefs = Gdx.app.getPreferences(f_2.n + "_gameData")
    }

    @JvmField
    val dateFormat = SimpleDateFormat("yyyyMMdd")

    /**
     * The stored balance is clamped at zero. With 30 coins, spending 50 stores 0 rather than -20,
     * and a negative count adds coins.
     */
    fun spendCoins(count: Int) {
        val amount = getCoins() - count
        val currentAmount = if (amount < 0) 0 else amount
        PrefsHelper.putInt(settingsPrefs, "coins", currentAmount, true)
    }

    fun getCoins(): Int {
        return PrefsHelper.getInt(settingsPrefs, "coins")
    }

    /**
     * A record is stored as "score|stars" under the level number. For example, key "12" with
     * "1500|3" gives score 1500 and starNum 3, each parsed with parseIntSafe. A missing or empty
     * value returns null. So does a value with fewer than two parts, such as "1500|", whose
     * trailing empty part is dropped.
     */
    fun loadLevelRecord(level: Int): LevelData? {
        val key = "" + level
        val scoreInfo = PrefsHelper.getString(dataPrefs, key, null)
        var scoreData: LevelData? = null
        if (scoreInfo != null && "" != scoreInfo) {
            val scores = scoreInfo.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (scores.size >= 2) {
                scoreData = LevelData()
                scoreData.score = (ParseUtils.parseIntSafe(scores[0]))
                scoreData.starNum = (ParseUtils.parseIntSafe(scores[1]))
                scoreData.level = (level)
            }
        }
        return scoreData
    }

    val lives: Int
        get() = PrefsHelper.getInt(settingsPrefs, "lives")

    fun getSavingCoins(): Int {
        return PrefsHelper.getInt(settingsPrefs, "savingCoins")
    }

    val stars: Int
        get() = PrefsHelper.getInt(settingsPrefs, "stars")

    /**
     * The value is stored as "day,count" under "watchAdBooster_" plus the booster code. The count
     * is returned only when its day equals today's formatted day, so an entry from an earlier day
     * reads as 0 without being rewritten. A missing key, a value with no comma, or a non-numeric
     * count also gives 0.
     */
    fun getWatchAdBoosterCount(boosterType: BoosterType?): Int {
        var getCount = 0
        val dateKey = "watchAdBooster_" + boosterType!!.code
        val datecount = PrefsHelper.getString(settingsPrefs, dateKey, null) ?: return getCount
        try {
            val infos = datecount.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val strDate = infos[0]
            getCount = infos[1].toInt()
            if (dateFormat.format(Date()) == strDate) {
                return getCount
            } else {
                getCount = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Follows the same "day,count" rule under the single key "watchAdGetLives": today's count, or
     * 0 for an older day, a missing key or a malformed value.
     */
    val watchAdLivesCount: Int
        get() {
            var getCount = 0
            val dateKey = "watchAdGetLives"
            val datecount = PrefsHelper.getString(settingsPrefs, dateKey, null) ?: return getCount
            try {
                val infos = datecount.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val strDate = infos[0]
                getCount = infos[1].toInt()
                if (dateFormat.format(Date()) == strDate) {
                    return getCount
                } else {
                    getCount = 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

    fun getUnlimitedLifeExpireTime(): Long {
        return PrefsHelper.getLong(settingsPrefs, "unlimitedLifeExpireTime")
    }

    /**
     * The count is read and written under the same key, type.code, with no lower bound. For
     * example, 3 plus 2 stores 5, and a negative count can take the total below zero.
     */
    fun addBooster(type: BoosterType, count: Int) {
        val boosterKey = type.code
        val currentCount = PrefsHelper.getInt(settingsPrefs, boosterKey)
        val newCount = currentCount + count
        PrefsHelper.putInt(settingsPrefs, type.code, newCount, true)
    }

    /**
     * Builds the user from the settings keys alone. The default display name is "Player ", the
     * country code, and the current millisecond time from index 8 on. A 13-digit time gives its
     * last 5 digits, for example "Player US12345", with no space before the digits. That default
     * is passed for when no name is stored.
     */
    fun loadUser(): SocializeUser {
        var boosterInfo = ""
        val user = SocializeUser()

        user.id = (PrefsHelper.getInt(settingsPrefs, "id"))
        user.channalUserId = (PrefsHelper.getString(settingsPrefs, "channalUserId", null))
        user.channalCode = (PrefsHelper.getString(settingsPrefs, "channalCode", null))
        user.username = (PrefsHelper.getString(settingsPrefs, "username", null))
        var country: String
        try {
            country = Locale.getDefault().country
        } catch (e: Exception) {
            e.printStackTrace()
            country = ""
        }
        user.displayName = (PrefsHelper.getString(
            settingsPrefs,
            "displayName",
            "Player $country" + ("" + System.currentTimeMillis()).substring(8)
        ))
        user.passLevel = (PrefsHelper.getInt(settingsPrefs, "passLevel"))
        user.challengeLevel = (PrefsHelper.getInt(settingsPrefs, "challengeLevel"))
        user.coin = (PrefsHelper.getInt(settingsPrefs, "coins"))
        user.star = (PrefsHelper.getInt(settingsPrefs, "stars"))
        user.setSavingCoin(PrefsHelper.getInt(settingsPrefs, "savingCoins"))

        // The avatar default is chosen in order: "head_" plus the lowercased UI language, then
        // "head_" plus the lowercased country, then "head_undefine". For example, language "ja" is
        // not in the list, but country "JP" gives "head_jp", which is. A stored headPicFileName is
        // read with this value only as its default, and any exception here falls back to
        // "head_undefine".
        val headPicFileNames = getHeadPicFileNames()
        var headPicFileName: String
        try {
            val language = LorroLix.localization.getLocale().language
            var country1: String
            try {
                country1 = Locale.getDefault().country
            } catch (e: Exception) {
                e.printStackTrace()
                country1 = ""
            }

            headPicFileName = "head_" + language.lowercase()
            val headPicFileName1 = "head_" + country1.lowercase()
            if (!headPicFileNames.contains(headPicFileName)) {
                if (headPicFileNames.contains(headPicFileName1)) {
                    headPicFileName = headPicFileName1
                } else {
                    headPicFileName = "head_undefine"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            headPicFileName = "head_undefine"
        }
        user.setHeadPicFileName(
            PrefsHelper.getString(settingsPrefs, "headPicFileName", headPicFileName)
        )
        user.setRemoveAd(PrefsHelper.getInt(settingsPrefs, "removeAd"))
        user.crack = (PrefsHelper.getInt(settingsPrefs, "crack"))
        user.setOnlineTime(
            PrefsHelper.getString(
                settingsPrefs,
                "onlineTime", "00:00:00"
            )
        )
        user.succTimes = (PrefsHelper.getInt(settingsPrefs, "succTimes"))
        user.failTimes = (PrefsHelper.getInt(settingsPrefs, "failTimes"))
        user.totalTimes = (PrefsHelper.getInt(settingsPrefs, "totalTimes"))
        // Booster counts are joined as "code:count;code:count" with the final semicolon removed,
        // which is the format saveGameState splits apart again.
        val boosterTypes = BoosterType.entries.toTypedArray()
        for (boosterType in boosterTypes) {
            val count = PrefsHelper.getInt(settingsPrefs, boosterType.code)
            boosterInfo += boosterType.code + ":" + count + ";"
        }

        if (boosterInfo.endsWith(";")) {
            boosterInfo = boosterInfo.substring(0, boosterInfo.length - 1)
        }
        user.setBoosterInfo((boosterInfo))
        return user
    }

    /**
     * The session fields come from differently named keys: attempts from "lives", synced from
     * "initLives", lastSyncTime from "lastPlayTime", lastUpdateTime from "lastLostLifeTime",
     * version from "comment" and token from "language". The room defaults to "roomA", and extras
     * gets one count per BoosterType.
     */
    fun loadGameState(): UserSession {
        val gstate = UserSession()
        gstate.user = (loadUser())

        gstate.attempts = (PrefsHelper.getInt(settingsPrefs, "lives"))
        gstate.synced = (PrefsHelper.getBoolean(settingsPrefs, "initLives", false))
        gstate.lastSyncTime = (PrefsHelper.getLong(settingsPrefs, "lastPlayTime"))
        gstate.lastUpdateTime = (PrefsHelper.getLong(settingsPrefs, "lastLostLifeTime"))
        gstate.version = (PrefsHelper.getInt(settingsPrefs, "comment"))
        gstate.token = (PrefsHelper.getString(settingsPrefs, "language", ""))
        gstate.currRoomName = (PrefsHelper.getString(settingsPrefs, "currRoomName", "roomA"))
        val boostTypes = BoosterType.entries.toTypedArray()
        for (boosterType in boostTypes) {
            val count = PrefsHelper.getInt(settingsPrefs, boosterType.code)
            gstate.extras[boosterType] = count
        }
        return gstate
    }

    /**
     * gstate.user must be non-null or the first write throws. Each put passes false and a single
     * flush runs at the end. Booster counts are written twice, first from the user's boosterInfo
     * string and then from gstate.extras, so an extras entry overwrites the string's value for the
     * same code.
     */
    fun saveGameState(gstate: UserSession) {
        val user = gstate.user
        Log2.info("saveCurrUser() - user=" + user)

        PrefsHelper.putInt(settingsPrefs, "id", unboxOrZero(user!!.id), false)
        PrefsHelper.putString(settingsPrefs, "channalUserId", user.channalUserId ?: "", false)
        PrefsHelper.putString(settingsPrefs, "channalCode", user.channalCode ?: "", false)
        PrefsHelper.putString(settingsPrefs, "username", user.username ?: "", false)
        PrefsHelper.putString(settingsPrefs, "displayName", user.displayName ?: "", false)
        PrefsHelper.putInt(settingsPrefs, "passLevel", unboxOrZero(user.passLevel), false)
        PrefsHelper.putInt(
            settingsPrefs,
            "challengeLevel",
            unboxOrZero(user.challengeLevel),
            false
        )
        PrefsHelper.putInt(settingsPrefs, "coins", unboxOrZero(user.coin), false)
        PrefsHelper.putInt(settingsPrefs, "stars", unboxOrZero(user.star), false)
        PrefsHelper.putInt(settingsPrefs, "savingCoins", unboxOrZero(user.getSavingCoin()), false)
        PrefsHelper.putString(settingsPrefs, "headPicFileName", user.getHeadPicFileName() ?: "", false)
        PrefsHelper.putInt(settingsPrefs, "removeAd", unboxOrZero(user.getRemoveAd()), false)
        PrefsHelper.putInt(settingsPrefs, "crack", unboxOrZero(user.crack), false)
        PrefsHelper.putString(settingsPrefs, "onlineTime", user.getOnlineTime() ?: "", false)
        PrefsHelper.putInt(settingsPrefs, "succTimes", unboxOrZero(user.succTimes), false)
        PrefsHelper.putInt(settingsPrefs, "failTimes", unboxOrZero(user.failTimes), false)
        PrefsHelper.putInt(settingsPrefs, "totalTimes", unboxOrZero(user.totalTimes), false)
        // "a:3;b:5" writes both entries, and a lone "a:3" goes through the else branch. An entry
        // such as "a:" or "a:x" throws inside the loop. Because the catch sits outside the loop,
        // that entry and every entry after it are skipped, while the session fields below are
        // still written.
        try {
            val boosterInfo = user.getBoosterInfo()
            if (boosterInfo != null && "" != boosterInfo) {
                if (boosterInfo.contains(";")) {
                    val infoes = boosterInfo.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    for (infoe in infoes) {
                        if (infoe.contains(":")) {
                            val one =
                                infoe.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            PrefsHelper.putInt(settingsPrefs, one[0], one[1].toInt(), false)
                        }
                    }
                } else if (boosterInfo.contains(":")) {
                    val one = boosterInfo.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    PrefsHelper.putInt(settingsPrefs, one[0], one[1].toInt(), false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PrefsHelper.putInt(settingsPrefs, "lives", gstate.attempts, false)
        PrefsHelper.putBoolean(settingsPrefs, "initLives", gstate.synced, false)
        PrefsHelper.putLong(settingsPrefs, "lastPlayTime", gstate.lastSyncTime, false)
        PrefsHelper.putLong(settingsPrefs, "lastLostLifeTime", gstate.lastUpdateTime, false)
        PrefsHelper.putInt(settingsPrefs, "comment", gstate.version, false)
        PrefsHelper.putString(settingsPrefs, "language", gstate.token, false)
        PrefsHelper.putString(settingsPrefs, "currRoomName", gstate.currRoomName, false)
        val boosterTypes =
            BoosterType.entries.toTypedArray()
        for (boosterType in boosterTypes) {
            // Boosters with no extras entry are skipped, so their stored counts keep whatever
            // value was written above or before.
            val count = gstate.extras[boosterType] as Int?
            if (count != null) {
                PrefsHelper.putInt(settingsPrefs, boosterType.code, count.toInt(), false)
            }
        }
        // Until this flush, the writes above are not guaranteed to reach storage.
        settingsPrefs.flush()
    }

    companion object {
        private var instance: GameDataStore? = null

        /**
         * Synchronized lazy creation means concurrent first calls still produce a single instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): GameDataStore {
            if (null == instance) {
                instance = GameDataStore()
            }
            return instance!!
        }

        /**
         * Null Int fields on the user are saved as 0.
         */
        fun unboxOrZero(integer: Int?): Int {
            return integer ?: 0
        }

        @JvmStatic
        fun getHeadPicFileNames(): ArrayList<String> {
            val headPicFileNames = ArrayList<String>()
            headPicFileNames.add("head_cn")
            headPicFileNames.add("head_at")
            headPicFileNames.add("head_au")
            headPicFileNames.add("head_bd")
            headPicFileNames.add("head_be")
            headPicFileNames.addAll(arrayOf("head_br", "head_ca", "head_cf", "head_ch"))
            headPicFileNames.addAll(arrayOf("head_chi", "head_co", "head_cro", "head_de"))
            headPicFileNames.addAll(arrayOf("head_dk", "head_eg", "head_eng", "head_es"))
            headPicFileNames.addAll(arrayOf("head_fr", "head_gha", "head_gr", "head_hn"))
            headPicFileNames.addAll(arrayOf("head_hu", "head_id", "head_ie", "head_irn"))
            headPicFileNames.addAll(arrayOf("head_isr", "head_it", "head_jp", "head_ken"))
            headPicFileNames.addAll(arrayOf("head_kr", "head_ly", "head_mad", "head_mx"))
            headPicFileNames.addAll(arrayOf("head_my", "head_nl", "head_no", "head_nz"))
            headPicFileNames.addAll(arrayOf("head_ph", "head_pk", "head_pt", "head_ru"))
            headPicFileNames.addAll(arrayOf("head_sa", "head_se", "head_sen", "head_sg"))
            headPicFileNames.addAll(arrayOf("head_srb", "head_th", "head_tur", "head_uk"))
            headPicFileNames.addAll(arrayOf("head_ukr", "head_us", "head_uy", "head_vilh"))
            headPicFileNames.add("head_vn")
            headPicFileNames.add("head_za")


            return headPicFileNames

        }
    }
}
