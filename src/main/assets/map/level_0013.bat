<map><properties><property name="move" value="25"/><property name="target" value="dropableBarrier:all"/><property name="scores" value="2000,4000,6000"/><property name="chance" value="A:25,B:25,C:25,D:25"/></properties><tileset name="elements"><tile id="0"><properties><property name="type" value="I"/></properties></tile><tile id="1"><properties><property name="type" value="I2"/></properties></tile><tile id="2"><properties><property name="type" value="n"/></properties></tile><tile id="3"><properties><property name="type" value="o"/></properties></tile><tile id="4"><properties><property name="type" value="START"/></properties></tile></tileset><layer name="elements" width="7" height="9"><data encoding="csv">0,1,0,2,0,1</data></layer><layer name="switchs" width="7" height="9"><data encoding="csv">0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
0,0,0,0,0,0,0,
3,0,4,0,3,0,4</data></layer><layer name="points" width="7" height="9"><data encoding="csv">5,5,5,5,5,5,5</data></layer></map>
