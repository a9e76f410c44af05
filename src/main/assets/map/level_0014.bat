<map><properties><property name="move" value="25"/><property name="target" value="barrier:all"/><property name="scores" value="2000,4000,6000"/><property name="chance" value="A:25,B:25,C:25,D:25"/></properties><tileset name="elements"><tile id="0"><properties><property name="type" value="G3"/></properties></tile><tile id="1"><properties><property name="type" value="H"/></properties></tile><tile id="2"><properties><property name="type" value="G4"/></properties></tile><tile id="3"><properties><property name="type" value="START"/></properties></tile></tileset><layer name="elements" width="7" height="9"><data encoding="csv">0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
1,0,0,2,0,0,3</data></layer><layer name="points" width="7" height="9"><data encoding="csv">4,4,4,4,4,4,4</data></layer></map>
