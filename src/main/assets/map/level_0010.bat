<map><properties><property name="move" value="25"/><property name="target" value="tile:all"/><property name="scores" value="2000,4000,6000"/><property name="chance" value="A:25,B:25,C:25,D:25"/></properties><tileset name="elements"><tile id="0"><properties><property name="type" value="tile1"/></properties></tile><tile id="1"><properties><property name="type" value="tile2"/></properties></tile><tile id="2"><properties><property name="type" value="START"/></properties></tile></tileset><layer name="elements" width="7" height="9"><data encoding="csv">0</data></layer><layer name="tiles" width="7" height="9"><data encoding="csv">0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
1,1,1,1,1,1,1,
2,2,0,0,0,2,2</data></layer><layer name="points" width="7" height="9"><data encoding="csv">3,3,3,3,3,3,3</data></layer></map>
