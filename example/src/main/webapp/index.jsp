<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="lx" uri="http://www.lorvalix.com/tags" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>lorvalix-commons tags</title></head>
<body>
<h1>lorvalix-commons tags</h1>

<h2>dictList</h2>
<p>mode 0: <lx:dictList classCode="sex" name="sex0" value="2" mode="0"/></p>
<p>mode 1: <lx:dictList classCode="sex" name="sex1" value="1" mode="1"/></p>
<p>mode 2: <lx:dictList classCode="status" name="status2" value="1" mode="2"/></p>
<ul>mode 3: <lx:dictList beanName="dictService" methodName="getDictList" classCode="status" name="status3" value="0" mode="3" label="状态"/></ul>

<h2>dictShow</h2>
<p>sex 2: <lx:dictShow classCode="sex" value="2"/></p>

<h2>service with params, then dict</h2>
<lx:service id="sexes" beanName="dictService" methodName="getDictList">
  <lx:param name="classCode" value="sex"/>
</lx:service>
<p>sexes: ${sexes}</p>
<p>sex 1 in sexes: <lx:dict dictList="${sexes}" value="1"/></p>

<h2>serviceObject</h2>
<lx:serviceObject id="user2" beanName="userService" methodName="getUser" value="2"/>
<p>user 2: ${user2}</p>

<h2>user, org, deepOrg</h2>
<lx:user id="user1" value="1"/>
<p>user 1: ${user1}</p>
<lx:org id="org2" value="2"/>
<p>org 2: ${org2}</p>
<p>org 3 path: <lx:deepOrg value="3"/></p>

<h2>formatting</h2>
<p>byteConvert 500: <lx:byteConvert value="500"/>, 1536: <lx:byteConvert value="1536"/>, 3221225472: <lx:byteConvert value="3221225472"/></p>
<p>secondConvertTime 3725: <lx:secondConvertTime value="3725"/></p>
<p>fileSize 2621440: <lx:fileSize value="2621440"/></p>
<p>nowDate: <lx:nowDate parttern="yyyy-MM-dd HH:mm:ss"/></p>

<h2>export</h2>
<p><a href="export?type=txt">txt</a> <a href="export?type=html">html</a> <a href="export?type=xml">xml</a>
  <a href="export?type=excel">excel</a> <a href="export?type=doc">doc</a> <a href="export?type=pdf">pdf</a></p>
</body>
</html>
