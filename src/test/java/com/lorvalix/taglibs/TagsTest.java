/*
 * Exercises the JSP tags against a real Spring context and mock page objects. One stub Service
 * class is registered under the three bean names the tags look up, and its methods add 1 to
 * numeric ids. Output such as user2 for the input 1 therefore shows that the string reached the
 * bean as a Long. Each test sets tag properties, renders through render, and checks either what
 * was written or the attribute stored under the tag's id.
 */
package com.lorvalix.taglibs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvalix.commons.SpringContextUtil;
import com.lorvalix.taglibs.conv.ByteConvertTag;
import com.lorvalix.taglibs.conv.SecondConvertTimeTag;
import com.lorvalix.taglibs.date.JSTLNowDateTag;
import com.lorvalix.taglibs.dict.IDict;
import com.lorvalix.taglibs.dict.JSTLDictListTag;
import com.lorvalix.taglibs.dict.JSTLDictShowTag;
import com.lorvalix.taglibs.dict.JSTLDictTag;
import com.lorvalix.taglibs.file.JSTLFileTag;
import com.lorvalix.taglibs.service.JSTLServiceObjectTag;
import com.lorvalix.taglibs.service.JSTLServiceParamTag;
import com.lorvalix.taglibs.service.JSTLServiceTag;
import com.lorvalix.taglibs.user.JSTLDeepOrgTag;
import com.lorvalix.taglibs.user.JSTLOrgTag;
import com.lorvalix.taglibs.user.JSTLUserTag;

import java.time.Year;
import java.util.Arrays;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class TagsTest {

  public static class Dict implements IDict {
    private final String value;
    private final String name;

    Dict(String value, String name) {
      this.value = value;
      this.name = name;
    }

    public String getValue() { return value; }
    public String getName() { return name; }
  }

  /** The application's service, registered under the bean names of tagconfig.xml. */
  public static class Service {
    /**
     * Names are derived from the class code, so the sex list holds sex-a for 1 and sex-b for 2.
     */
    public List<IDict> getDictList(String classCode) {
      return Arrays.<IDict>asList(new Dict("1", classCode + "-a"), new Dict("2", classCode + "-b"));
    }
    public IDict getDict(String classCode, String value) { return new Dict(value, classCode + ":" + value); }
    public String getUser(Long id) { return "user" + (id + 1); }
    public String getOrg(Long id) { return "org" + (id + 1); }
    public String getDeepOrg(Long id) { return "root/org" + (id + 1); }
    public String getModelByKey(Long id) { return "model" + (id + 1); }
    public String join(String text, Long number) { return text + (number + 1); }
  }

  private MockPageContext page;
  private MockHttpServletResponse response;

  @BeforeAll
  static void context() {
    GenericApplicationContext context = new GenericApplicationContext();
    // Registering SpringContextUtil lets refresh hand it this context, which the tags then use to
    // look beans up by name.
    context.registerBean(SpringContextUtil.class);
    for (String name : new String[] {"dictService", "userService", "orgService"}) {
      // Every name maps to the same Service class, so whichever bean a tag asks for, the stub
      // answers.
      context.registerBean(name, Service.class);
    }
    context.refresh();
  }

  @BeforeEach
  void page() {
    response = new MockHttpServletResponse();
    // Set so that getContentAsString decodes the Chinese text some tags write, such as the seconds
    // format.
    response.setCharacterEncoding("UTF-8");
    page = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), response);
  }

  /** Runs the tag on a new page and returns what it wrote. */
  private String render(TagSupport tag) throws Exception {
    // A fresh page on each call drops the output and page attributes of the previous render, so
    // attribute checks must come before the next render.
    page();
    tag.setPageContext(page);
    tag.doStartTag();
    tag.doEndTag();
    page.getOut().flush();
    return response.getContentAsString();
  }

  private String dictList(int mode) throws Exception {
    JSTLDictListTag tag = new JSTLDictListTag();
    tag.setClassCode("sex");
    tag.setName("sex");
    tag.setValue("2");
    tag.setMode(mode);
    return render(tag);
  }

  @Test
  void dictListRendersEachModeWithTheSelectedEntry() throws Exception {
    String split = dictList(0);
    assertTrue(split.startsWith("<input type=\"hidden\" value=\"2\"  name=\"sex\" id=\"sex\"/>"), split);
    assertTrue(split.contains("id=\"span_sex\">sex-b</button>"), split);
    assertTrue(split.contains(">sex-a</a></li>"), split);
    String select = dictList(1);
    assertTrue(select.contains("<option value=''></option><option value=\"1\" >sex-a</option>"
        + "<option value=\"2\" selected=\"selected\">sex-b</option></select>"), select);
    String single = dictList(2);
    assertTrue(single.contains("<span id=\"span_sex\">sex-b</span><span class=\"fa fa-caret-down\">"), single);
    String nav = dictList(3);
    assertTrue(nav.contains("<li role=\"presentation\" class=\"dropdown\"><a class=\" dropdown-toggle\""), nav);
    assertTrue(nav.contains("<span id=\"span_sex\">sex-b</span>"), nav);

    JSTLDictListTag reused = new JSTLDictListTag();
    reused.setClassCode("sex");
    reused.setName("sex");
    reused.setValue("2");
    reused.setMode(3);
    // Renders once in mode 3, then reuses the same instance in mode 0 with value 9, which matches
    // no entry, so the button must show Action rather than keep sex-b.
    render(reused);
    reused.setValue("9");
    reused.setMode(0);
    String again = render(reused);
    assertTrue(again.contains("<button type=\"button\" class=\"btn btn-default\"  id=\"span_sex\">Action</button>"), again);
  }

  @Test
  void dictTagsShowTheName() throws Exception {
    JSTLDictShowTag show = new JSTLDictShowTag();
    show.setClassCode("sex");
    show.setValue("1");
    // The show tag writes the name from getDict, which the stub builds as classCode:value.
    assertEquals("sex:1", render(show));

    JSTLDictTag dict = new JSTLDictTag();
    dict.setDictList(new Service().getDictList("<b>"));
    // The surrounding spaces are ignored when matching value 2, and the name <b>-b is written
    // HTML-escaped.
    dict.setValue(" 2 ");
    assertEquals("&lt;b&gt;-b", render(dict));
  }

  @Test
  void serviceTagsStoreTheResultUnderId() throws Exception {
    JSTLServiceTag service = new JSTLServiceTag();
    service.setPageContext(page);
    service.setId("joined");
    service.setBeanName("dictService");
    service.setMethodName("join");
    service.doStartTag();
    String[][] params = {{"text", "n", null}, {"number", "41", "java.lang.Long"}};
    for (String[] p : params) {
      JSTLServiceParamTag param = new JSTLServiceParamTag();
      param.setParent(service);
      param.setName(p[0]);
      param.setValue(p[2] == null ? p[1] : Long.valueOf(p[1]));
      // A null type falls back to String and java.lang.Long matches the Long value, so join("n",
      // 41L) runs and returns n42.
      param.setType(p[2]);
      param.doEndTag();
    }
    service.doEndTag();
    assertEquals("n42", page.getAttribute("joined"));

    JSTLServiceObjectTag object = new JSTLServiceObjectTag();
    object.setBeanName("userService");
    // No method name is set, yet the result is model7, so this tag calls getModelByKey with 6
    // converted to a Long.
    object.setValue("6");
    object.setId("model");
    render(object);
    assertEquals("model7", page.getAttribute("model"));
  }

  @Test
  void userAndOrgTagsUseTheConfiguredBeans() throws Exception {
    JSTLUserTag user = new JSTLUserTag();
    user.setValue("1");
    user.setId("u");
    JSTLOrgTag org = new JSTLOrgTag();
    org.setValue("2");
    org.setId("o");
    JSTLDeepOrgTag deep = new JSTLDeepOrgTag();
    deep.setValue("3");
    render(user);
    assertEquals("user2", page.getAttribute("u"));
    render(org);
    assertEquals("org3", page.getAttribute("o"));
    // The deep org tag has no id, and its path is written to the page output.
    assertEquals("root/org4", render(deep));
  }

  @Test
  void formatTagsWriteTheValue() throws Exception {
    ByteConvertTag bytes = new ByteConvertTag();
    bytes.setValue(500);
    assertEquals("500B", render(bytes));
    bytes.setValue(1536);
    // 1536 bytes is 1.5 KB, written with two decimals and no space, unlike the 1.5 KB from the
    // file tag below.
    assertEquals("1.50KB", render(bytes));
    SecondConvertTimeTag seconds = new SecondConvertTimeTag();
    seconds.setValue(3725);
    // 3725 seconds is 3600 + 120 + 5: one hour, two minutes and five seconds.
    assertEquals("1小时2分5秒", render(seconds));
    JSTLFileTag file = new JSTLFileTag();
    file.setValue("1536");
    assertEquals("1.5 KB", render(file));
    JSTLNowDateTag now = new JSTLNowDateTag();
    now.setParttern("yyyy");
    // The pattern yyyy prints the current year; if the test runs across a year boundary, the two
    // reads could differ.
    assertEquals(Year.now().toString(), render(now));
  }

  @Test
  void missingBeanEndsTheTag() {
    JSTLDictShowTag show = new JSTLDictShowTag();
    show.setBeanName("noSuchBean");
    // A bean name missing from the context makes render fail with a JspException that names the
    // bean.
    JspException error = assertThrows(JspException.class, () -> render(show));
    assertEquals("ServiceTag Error: bean [noSuchBean] is null", error.getMessage());
  }
}
