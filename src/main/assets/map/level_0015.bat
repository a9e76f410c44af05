<map><properties><property name="move" value="20"/><property name="target" value="A:30"/><property name="scores" value="2000,4000,6000"/><property name="chance" value="I:100"/></properties><tileset name="elements"><tile id="0"><properties><property name="type" value="A"/></properties></tile><tile id="1"><properties><property name="type" value="B"/></properties></tile><tile id="2"><properties><property name="type" value="C"/></properties></tile><tile id="3"><properties><property name="type" value="D"/></properties></tile><tile id="4"><properties><property name="type" value="START"/></properties></tile></tileset><layer name="elements" width="7" height="9"><data encoding="csv">1,1,1,2,1,2,1,
3,4,3,4,3,4,3,
1,2,1,2,1,2,1,
3,4,3,4,3,4,3,
1,2,1,2,1,2,1,
3,4,3,4,3,4,3,
1,2,1,2,1,2,1,
3,4,3,4,3,4,3,
1,2,1,2,1,2,1</data></layer><layer name="points" width="7" height="9"><data encoding="csv">5,5,5,5,5,5,5</data></layer></map>
