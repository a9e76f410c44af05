/*
 * Lists every kind of object a level cell can hold, giving each a short code used in level data
 * and an image path. getElementType turns a code back into its constant.
 */
package com.lorrolix.match3.core.enums;

/** 定义在关卡数据中占格子的所有类型 */
public enum ElementType {
	// 普通元素
	eleA("A","element/eleA"),
	eleB("B","element/eleB"),
	eleC("C","element/eleC"),
	eleD("D","element/eleD"),
	eleE("E","element/eleE"),
	eleF("F","element/eleF"),

	// 障碍物产生器
	barrierProducerA("Ap","element/eleBarrierProducerA"),
	barrierProducerB("Bp","element/eleBarrierProducerB"),
	barrierProducerC("Cp","element/eleBarrierProducerC"),
	barrierProducerD("Dp","element/eleBarrierProducerD"),
	barrierProducerE("Ep","element/eleBarrierProducerE"),

	// 障碍物----------------------------
	// 元素
	barrierA("A2","element/eleBarrierA"),
	barrierB("B2","element/eleBarrierB"),
	barrierC("C2","element/eleBarrierC"),
	barrierD("D2","element/eleBarrierD"),
	barrierE("E2","element/eleBarrierE"),

	barrier("G","element/eleBarrier"),
	barrierTwo("G2","element/eleBarrier2"),
	barrierThree("G3","element/eleBarrier3"),
	barrierFour("G4","element/eleBarrier4"),
	devourer("H","element/eleDevourer"),
	devourerTwo("H2","element/eleDevourer2"),

	dropableBarrier("I","element/eleDropableBarrier"),
	dropableBarrierTwo("I2","element/eleDropableBarrier2"),
	dropableBarrierThree("I3","element/eleDropableBarrier3"),
	hardDropableBarrier("J","element/eleHardDropableBarrier"),


    /**
     * seed, generator, ghost, the magic collectors and the special codes below all share
     * element/eleBlank, so the image alone does not tell them apart.
     */
    seed("K","element/eleBlank"),
	goal("L","element/eleGoal"),
    tileGenerator("M","element/eleTileGenerator"),
    generator("N","element/eleBlank"),
    ghost("Q","element/eleBlank"),
    beehive("W","element/eleBeehive"),
    magicCollecter0("X0","element/eleBlank"),
    magicCollecter1("X1","element/eleBlank"),
    magicCollecter2("X2","element/eleBlank"),
    magicCollecter3("X3","element/eleBlank"),
    magicCollecter4("X4","element/eleBlank"),
	jumpXCross("Y1","element/eleJumpTiltedCross"),
	jumpXCrossPos("Y2","element/eleJumpTiltedCrossPos"),
	unionBarrierOff("T","element/eleUnionBarrierOff"),
	unionBarrierWillOn("U","element/eleUnionBarrierWillOn"),
	unionBarrierOn("V","element/eleUnionBarrierOn"),
    blank("#","element/eleBlank"),
    dropableBlank("^","element/eleBlank"),
    nullHolder("*","element/eleBlank"),
    space("-","element/eleBlank"),
	/**
	 * "@" is the value LevelDataReaderAgent writes into every empty elements cell, so unfilled
	 * cells resolve to randomAll.
	 */
	randomAll("@","element/eleBlank"), //represent all
	randomBarrier("@1","element/eleBlank"), //represent all barrier
	randomBarrierProducer("@p","element/eleBlank"),//represent all barrier producer
	randomDynamicElements("@d","element/eleBlank"); //represent all dynamic elements

	//编码
	public String code;

	//图片名
	public String imageName;

	private ElementType(String code,String imageName){
		this.code = code;
		this.imageName = imageName;
	}

	/**
	 * Linear scan over values() that returns the first constant whose code matches. The codes are
	 * all distinct, so at most one can match. An unknown code gives null, and so does a null code,
	 * because equals(null) is false.
	 */
	public static ElementType getElementType(String code){
		for(ElementType et : values()){
			if(et.code.equals(code)){
				return et;
			}
		}
		return null;
	}


	
}
