/*
 * Maps each board element kind to a short string code and an image path, and resolves a code back
 * to its constant. The codes cover basic colours, barrier producers, bound barriers, walls,
 * devourers, dropable barriers, special cells, and placeholder and random markers. Several of
 * these share element/eleBlank as their image. getElementType is a linear scan over values() in
 * declaration order.
 */
package cn.lorrolix.match3.core.enums;

/**
 * 
 * @描述: 元素类型定义
 */
public enum ElementType {
	/**
	 * Basic
	 */
	eleA("A", "element/eleA"),
	eleB("B", "element/eleB"),
	eleC("C", "element/eleC"),
	eleD("D", "element/eleD"),
	eleE("E", "element/eleE"),
	
	/**
	 * Sixth basic code; unlike A to E, it has no producer or bound counterpart in this enum.
	 */
	eleF("F", "element/eleF"),
	
	/**
	 * Barrier Producer
	 */
	barrierProducerA("Ap", "element/eleBarrierProducerA"),
	/**
	 * Producer codes append a lowercase p to the basic letter (B → Bp), and the bound versions
	 * further down append 2 (B → B2).
	 */
	barrierProducerB("Bp", "element/eleBarrierProducerB"),
	barrierProducerC("Cp", "element/eleBarrierProducerC"),
	barrierProducerD("Dp", "element/eleBarrierProducerD"),
	barrierProducerE("Ep", "element/eleBarrierProducerE"),
	
	/**
	 * Bound Basic(锁定基础型)
	 */
	barrierA("A2", "element/eleBarrierA"),
	barrierB("B2", "element/eleBarrierB"),
	barrierC("C2", "element/eleBarrierC"),
	barrierD("D2", "element/eleBarrierD"),
	barrierE("E2", "element/eleBarrierE"),
	
	/**
	 * Barrier(石墙)
	 */
	barrier("G", "element/eleBarrier"),
	
	/**
	 * Barrier Two(冻冰之柱)
	 */
	barrierTwo("G2", "element/eleBarrier2"),
	
	/**
	 * Barrier Three(禁锢之柱)
	 */
	barrierThree("G3", "element/eleBarrier3"),
	
	/**
	 * Barrier Four(封印之柱)
	 */
	barrierFour("G4", "element/eleBarrier4"),
	
	/**
	 * Devourer
	 */
	devourer("H", "element/eleDevourer"),
	
	/**
	 * Devourer Two
	 */
	devourerTwo("H2", "element/eleDevourer2"),
	
	/**
	 * Dropable Barrier
	 */
	dropableBarrier("I", "element/eleDropableBarrier"),
	
	/**
	 * Dropable Barrier Two
	 */
	dropableBarrierTwo("I2", "element/eleDropableBarrier2"),
	
	/**
	 * Dropable Barrier Three
	 */
	dropableBarrierThree("I3", "element/eleDropableBarrier3"),
	
	/**
	 * hardDropableBarrier
	 */
	hardDropableBarrier("J", "element/eleHardDropableBarrier"),
	
	/**
	 * Seed
	 */
	seed("K", "element/eleBlank"),
	
	/**
	 * Goal
	 */
	goal("L", "element/eleGoal"),
	
	/**
	 * Tile Generator
	 */
	tileGenerator("M", "element/eleTileGenerator"),
	
	/**
	 * Generator
	 */
	generator("N", "element/eleBlank"),
	
	/**
	 * Ghost
	 */
	ghost("Q", "element/eleBlank"),
	
	/**
	 * Beehive(蜂巢)
	 */
	beehive("W", "element/eleBeehive"),
	
	/**
	 * Magic Collecter 0
	 */
	magicCollecter0("X0", "element/eleBlank"),
	
	/**
	 * Magic Collecter 1
	 */
	magicCollecter1("X1", "element/eleBlank"),
	
	/**
	 * Magic Collecter 2
	 */
	magicCollecter2("X2", "element/eleBlank"),
	
	/**
	 * Magic Collecter 3
	 */
	magicCollecter3("X3", "element/eleBlank"),
	
	/**
	 * Magic Collecter 4
	 */
	magicCollecter4("X4", "element/eleBlank"),
	
	/**
	 * JumpXCross
	 */
	jumpXCross("Y1", "element/eleJumpTiltedCross"),
	
	/**
	 * JumpXCrossPos
	 */
	jumpXCrossPos("Y2", "element/eleJumpTiltedCrossPos"),
	
	/**
	 * UnionBarrierOff(无效契约)
	 */
	unionBarrierOff("T", "element/eleUnionBarrierOff"),
	
	/**
	 * UnionBarrierWillOn(即将生效契约)
	 */
	unionBarrierWillOn("U", "element/eleUnionBarrierWillOn"),
	
	/**
	 * UnionBarrierOn(生效契约)
	 */
	unionBarrierOn("V", "element/eleUnionBarrierOn"),
	
	/**
	 * Blank
	 */
	blank("#", "element/eleBlank"),
	
	/**
	 * Dropable Blank
	 */
	dropableBlank("^", "element/eleBlank"),
	
	/**
	 * null
	 */
	nullHolder("*", "element/eleBlank"),
	
	/**
	 * Space
	 */
	space("-", "element/eleBlank"),
	
	/**
	 * Random All
	 */
	randomAll("@", "element/eleBlank"),
	
	/**
	 * Random Barrier
	 */
	randomBarrier("@1", "element/eleBlank"),
	
	/**
	 * Random Barrier Producer
	 */
	randomBarrierProducer("@p", "element/eleBlank"),
	
	/**
	 * Random Dynamic Elements
	 */
	randomDynamicElements("@d", "element/eleBlank");

	/**
	 * These fields are public and not final, so a constant's code and image can be reassigned at
	 * run time, which would change what getElementType matches.
	 */
	public String code;      //元素编码
	public String imageName; //元素图片名
	
	ElementType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
	
	/**
	 * Exact, case-sensitive match on code; the first constant in declaration order wins, though
	 * every code listed here is distinct. An unknown or null code yields null rather than an
	 * exception, because equals is called on the constant's code. Examples: "A2" → barrierA, while
	 * "a" → null.
	 */
	public static ElementType getElementType(String code) {
		for (ElementType elementType : ElementType.values()) {
			if (elementType.code.equals(code)) {
				return elementType;
			}
		}
		
		return null;
	}
	
}
