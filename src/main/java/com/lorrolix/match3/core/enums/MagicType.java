package com.lorrolix.match3.core.enums;

public enum MagicType {
	/**
	 * z1 - left and top direct line
	 * z2 - right and top direct line
	 * z3 - left and bottom direct line
	 * z4 - right and bottom direct line
	 */
	horizontal("a","horizontal"),
	vertical("b","vertical"),
	cross("c","cross"),
	grid("d","grid"),
	same("e","same"),
	bigCross("bigCross","bigCross"),
	clear("clear","clear"),
	xCross("xCross","xCross"),
	directLT("z1","directLT"),
	directRT("z2","directRT"),
	directLB("z3","directLB"),
	directRB("z4","directRB");

	public String code;
	public String name;
	
	/**
	 * This name field is separate from Enum.name(), which still returns the constant's identifier.
	 */
	private MagicType(String code,String name){
		this.code = code;
		this.name = name;
	}
	
	/**
	 * The codes mix single letters ("a"-"e"), "z1"-"z4" and whole words. A null code throws, and
	 * an unknown one returns null.
	 */
	public static MagicType getMaigcType(String code){
		for(MagicType mt : values()){
			if(code.equals(mt.code)){
				return mt;
			}
		}
		return null;
	}
}
