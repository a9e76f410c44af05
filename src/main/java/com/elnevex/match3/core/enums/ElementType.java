/*
 * Maps the short codes used for board cells to element kinds and their image paths, and resolves a
 * code back to its constant. Ordinary pieces, barriers, producers and placeholder kinds all share
 * one code space, so each code must be unique for the lookup to pick the intended constant.
 */
package com.elnevex.match3.core.enums;

public enum ElementType {
    eleA("A", "elements/eleA"),
    eleB("B", "elements/eleB"),
    eleC("C", "elements/eleC"),
    eleD("D", "elements/eleD"),
    eleE("E", "elements/eleE"),
    eleF("F", "elements/eleF"),
    barrierProducerA("Ap", "elements/eleBarrierProducerA"),
    barrierProducerB("Bp", "elements/eleBarrierProducerB"),
    barrierProducerC("Cp", "elements/eleBarrierProducerC"),
    barrierProducerD("Dp", "elements/eleBarrierProducerD"),
    barrierProducerE("Ep", "elements/eleBarrierProducerE"),
    barrierA("A2", "elements/eleBarrierA"),
    barrierB("B2", "elements/eleBarrierB"),
    barrierC("C2", "elements/eleBarrierC"),
    barrierD("D2", "elements/eleBarrierD"),
    barrierE("E2", "elements/eleBarrierE"),
    barrier("G", "elements/eleBarrier"),
    barrierTwo("G2", "elements/eleBarrier2"),
    barrierThree("G3", "elements/eleBarrier3"),
    barrierFour("G4", "elements/eleBarrier4"),
    devourer("H", "elements/eleDevourer"),
    devourerTwo("H2", "elements/eleDevourer2"),
    dropableBarrier("I", "elements/eleDropableBarrier"),
    dropableBarrierTwo("I2", "elements/eleDropableBarrier2"),
    dropableBarrierThree("I3", "elements/eleDropableBarrier3"),
    hardDropableBarrier("J", "elements/eleHardDropableBarrier"),
    /**
     * seed, generator, ghost and every constant from blank down use the blank image, so the image
     * path alone cannot tell these kinds apart.
     */
    seed("K", "elements/eleBlank"),
    goal("L", "elements/eleGoal"),
    tileGenerator("M", "elements/eleTileGenerator"),
    generator("N", "elements/eleBlank"),
    ghost("Q", "elements/eleBlank"),

    blank("#", "elements/eleBlank"),
    dropableBlank("^", "elements/eleBlank"),
    nullHolder("*", "elements/eleBlank"),
    space("-", "elements/eleBlank"),
    randomAll("@", "elements/eleBlank"),
    randomBarrier("@1", "elements/eleBlank"),
    randomBarrierProducer("@p", "elements/eleBlank"),
    randomDynamicElements("@d", "elements/eleBlank");

    public String code;
    public String imageName;

    private ElementType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument exactly. Matching is case-sensitive, so "A2" gives barrierA while "a2" gives null.
     * A null or unknown code also gives null, because equals is called on the constant's code, so
     * callers must check the result.
     */
    public static ElementType getElementType(String code) {
        for (ElementType elementType : values()) {
            if (elementType.code.equals(code)) {
                return elementType;
            }
        }
        return null;
    }
}
