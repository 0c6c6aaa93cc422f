/*
 * Renders a dictionary as an HTML choice control. It fetches a list of IDict entries by
 * reflectively calling a Spring bean method with the class code, then writes one of four markups
 * chosen by mode. Empty beanName or methodName fall back to the dictList tag configuration. The
 * entry whose value equals the value attribute becomes the selection. The button modes keep that
 * selection in a hidden input and use inline onclick handlers to update it along with an element
 * whose id is span_ plus the name. Names and values are HTML-escaped, and text placed in scripts
 * is also JavaScript-escaped.
 */
package com.lorvalix.taglibs.dict;

import com.lorvalix.commons.SpringContextUtil;
import com.lorvalix.commons.TagUtil;
import com.lorvalix.taglibs.TagConfigUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

/**
 * <br>
 * 标题: 字典下拉JSTL标签,需要传参beanName--实现类的bean名、classCode--字典代码、name和id--下拉列表的name和id<br>
 * <br>
 */

public class JSTLDictListTag extends TagSupport {
    private static final long serialVersionUID = -3340151224375342312L;

    private static final Logger logger = Logger.getLogger(JSTLDictListTag.class);

    /**
     * Spring bean to call. When empty, doStartTag loads the configured name into this field, so a
     * reused instance keeps that name.
     */
    private String beanName = "";

    /**
     * Name of a public bean method taking one String class code and returning a List of IDict.
     * When empty, the configured default is used.
     */
    private String methodName = "";

    /**
     * Compared with each entry's value by exact equals. With no match, the select keeps its blank
     * option and the buttons show label.
     */
    private String value = "";

    /**
     * Passed as the sole String argument to the lookup method.
     */
    private String classCode;

    /**
     * Used as both name and id of the form field, and with a span_ prefix as the id of the label
     * element the item handlers rewrite.
     */
    private String name;

    /**
     * Raw attribute text inserted into the select, button or link tag as written, such as
     * disabled.
     */
    private String extAttribute = "";

    // mode=0 div按钮mode=1select下拉列表
    private int mode = 0;

    // 按钮样式
    private String className = "btn btn-default";

    // 按钮文字
    private String label = "Action";

    // 下拉列表事件
    private String scripts = "";

    public void setValue(String value) {
        this.value = value;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 gives the split button, 1 the select, 2 the single button and 3 the navigation dropdown
     * item. Any other number writes nothing.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBeanName(String _beanName) {
        this.beanName = _beanName;
    }

    public void setMethodName(String _methodName) {
        this.methodName = _methodName;
    }

    public void setExtAttribute(String _extAttribute) {
        this.extAttribute = _extAttribute;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Text shown on the button or link when no entry matches value.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getScripts() {
        return scripts;
    }

    /**
     * Script text appended to each item's onclick after the hidden input and label are updated. It
     * ends up inside a single-quoted attribute.
     */
    public void setScripts(String scripts) {
        this.scripts = scripts;
    }

    public JSTLDictListTag() {
        super();
    }

    @Override
    public int doStartTag() throws JspException {
        // After the fallback runs, the field is no longer empty, so later uses of the same
        // instance skip this lookup.
        if (beanName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("dictList");
            beanName = map.get("beanName");
        }
        if (methodName.isEmpty()) {
            Map<String, String> map = TagConfigUtil.getConfig("dictList");
            methodName = map.get("methodName");
        }
        Object bean = null;
        Method method = null;
        try {
            // A lookup failure is only logged and leaves bean null, which leads to the
            // JspException below.
            bean = SpringContextUtil.getBean(beanName);
        } catch (BeansException ex) {
            logger.error("get bean error:", ex);
        }
        // The one parameter is described as a map of name, value and type. TagUtil derives from
        // this list the types for getMethod and the values for invoke.
        List params = new ArrayList();
        Map classCodeParam = new HashMap();
        classCodeParam.put("paramName", "classCode");
        classCodeParam.put("paramValue", classCode);
        classCodeParam.put("paramType", "java.lang.String");
        params.add(classCodeParam);

        if (bean != null) {
            try {
                Class[] parameterTypes = TagUtil.getParameterTypes(params);
                // getMethod finds only public methods whose parameter types match. A miss is
                // logged, method stays null and the tag writes nothing.
                method = bean.getClass().getMethod(methodName, parameterTypes);
            } catch (Exception e) {
                logger.error("Invoke beanName=" + beanName + " method=" + methodName + " error:", e);
            }
            Object result = null;
            if (method != null) {
                try {
                    // Exceptions from the bean method are logged, leaving result null so the tag
                    // writes nothing.
                    result = method.invoke(bean, TagUtil.getParameterValues(params));
                } catch (Exception e) {
                    logger.error("method invoke error:", e);
                }
            }
            try {
                if (null != result) {
                    // Unchecked cast. A result that is not a List throws ClassCastException here,
                    // and non-IDict elements fail when a render method reads them. Both are caught
                    // and logged below.
                    List<IDict> dictList = (List<IDict>)result;
                    if(mode==0){
                        this.pageContext.getOut().write(getSplitButtonHtml(dictList));
                    }else if(mode==1){
                        // The select always gets an empty first option in this mode.
                        this.pageContext.getOut().write(getSelectHtml(dictList, true));
                    }else if(mode==2){
                        this.pageContext.getOut().write(getSingleButtonHtml(dictList));
                    }else if(mode==3){
                        this.pageContext.getOut().write(getNavDropdownHtml(dictList));
                    }
                    
                }
            } catch (Exception ex) {
                logger.error("Dict convert List to select error:", ex);
            }
        } else {
            // Only a missing bean stops the page. Method and invocation errors just produce no
            // output.
            throw new JspException("ServiceTag Error: bean [" + beanName + "] is null");
        }
        return super.doStartTag();
    }

    /**
     * Builds a Bootstrap form-control select named and identified by name. With nullFlag, an empty
     * option comes first and stays the browser's default when nothing matches. Example: value 2
     * with entries (1, A) and (2, B) marks the B option selected.
     */
    private String getSelectHtml(List<IDict> dictList, boolean nullFlag) throws Exception {
        String htmlStr = "<select class=\"form-control\" name=\"" + name + "\" id=\"" + name + "\" " + extAttribute + ">";
        String selectStr = "";
        if (nullFlag) {
            htmlStr = htmlStr + "<option value=''></option>";
        }
        // A null list still yields a select, holding only the optional blank option.
        if (null != dictList) {
           for (IDict dictForm : dictList) {
                String dictName = dictForm.getName();
                String dictValue = dictForm.getValue();

                // Entries with a null value are never selected.
                if (null != dictValue && dictValue.equals(value)) {
                    selectStr = "selected=\"selected\"";
                } else {
                    selectStr = "";
                }
                htmlStr += "<option value=\"" + escapeHtml(dictValue) + "\" " + selectStr + ">" + escapeHtml(dictName) + "</option>";
            }
        }
        htmlStr += "</select>";
        return htmlStr;
    }

    // 双按钮
    private String getSplitButtonHtml(List<IDict> dictList) throws Exception {
        // Split button layout: the left button shows the current label and the right button
        // toggles the menu. The hidden input named name carries the selected value, which is empty
        // when nothing matched.
        String selectValue = "";
        String selectLabel = label;
        String liStr = "<ul class=\"dropdown-menu\" role=\"menu\">";

        if (null != dictList) {
           for (IDict dictForm : dictList) {
                String dictName = dictForm.getName();
                String dictValue = dictForm.getValue();
                // If several entries share the matching value, the last one sets both the hidden
                // value and the label.
                if (null != dictValue && dictValue.equals(value)) {
                    selectValue = dictValue;
                    // A local copy, so a reused tag instance starts again from its label.
                    selectLabel = escapeHtml(dictName);
                }
                liStr += "<li><a href=\"#\" onclick='document.getElementById(\"" + name
                        + "\").value=\"" + escapeJs(dictValue) + "\";document.getElementById(\"span_"
                        + name+"\").innerHTML=\""
                        + escapeJs(escapeHtml(dictName.replace("'", ""))) + "\";" + scripts + "'>" + escapeHtml(dictName) + "</a></li>";
            }
        }
        liStr += "</ul>";
        String htmlStr = "<input type=\"hidden\" value=\"" + escapeHtml(selectValue) + "\"  name=\"" + name + "\" id=\"" + name
                + "\"/>";
        htmlStr += "<div class=\"btn-group\">";
        // This button's id is span_ plus name, so the item handlers replace its whole text.
        htmlStr += "<button type=\"button\" class=\"" + className + "\" " + extAttribute + " id=\"span_" + name
                + "\">" + selectLabel + "</button>";
        htmlStr += "<button type=\"button\" class=\"" + className
                + " dropdown-toggle\" data-toggle=\"dropdown\" " + extAttribute + ">";
        htmlStr += "<span class=\"caret\"></span><span class=\"sr-only\"></span>";
        htmlStr += "</button>";
        htmlStr += liStr;
        htmlStr += "</div>";
        return htmlStr;
    }

    //单按钮
    private String getSingleButtonHtml(List<IDict> dictList) throws Exception {
        // Single button layout: one toggle button holds the label in a span_ element plus a Font
        // Awesome caret. Items and the hidden input are built as in the split button.
        String selectValue = "";
        String selectLabel = label;
        String liStr = "<ul class=\"dropdown-menu\">";

        if (null != dictList) {
           for (IDict dictForm : dictList) {
                String dictName = dictForm.getName();
                String dictValue = dictForm.getValue();
                if (null != dictValue && dictValue.equals(value)) {
                    selectValue = dictValue;
                    selectLabel = escapeHtml(dictName);
                }
                liStr += "<li><a href=\"#\" onclick='document.getElementById(\"" + name
                        + "\").value=\"" + escapeJs(dictValue) + "\";document.getElementById(\"span_"
                        + name+"\").innerHTML=\""
                        + escapeJs(escapeHtml(dictName.replace("'", ""))) + "\";" + scripts + "'>" + escapeHtml(dictName) + "</a></li>";
            }
        }
        liStr += "</ul>";
        String htmlStr = "";
        
        htmlStr += "<input type=\"hidden\" value=\"" + escapeHtml(selectValue) + "\"  name=\"" + name + "\" id=\"" + name
                + "\"/>";
        htmlStr += "<div class=\"btn-group\">";
        htmlStr += "<button type=\"button\" class=\"" + className
                + " dropdown-toggle\" data-toggle=\"dropdown\" " + extAttribute + ">";
        // The label sits in an inner span here, so the item handlers replace only its text and the
        // caret icon stays.
        htmlStr += "<span id=\"span_" + name + "\">" + selectLabel + "</span>";
        htmlStr += "<span class=\"fa fa-caret-down\"></span>";
        htmlStr += "</button>";
        htmlStr += liStr;
        htmlStr += "</div>";
        return htmlStr;
    }

    //单按钮2
        private String getNavDropdownHtml(List<IDict> dictList) throws Exception {
            // Navigation variant: emits a li with class dropdown holding a link toggle, for use
            // inside an existing list. The hidden input is written just before that li.
            String selectValue = "";
            String selectLabel = label;
            String liStr = "<ul class=\"dropdown-menu\">";

            if (null != dictList) {
               for (IDict dictForm : dictList) {
                    String dictName = dictForm.getName();
                    String dictValue = dictForm.getValue();
                    if (null != dictValue && dictValue.equals(value)) {
                        selectValue = dictValue;
                        selectLabel = escapeHtml(dictName);
                    }
                    liStr += "<li><a href=\"#\" onclick='document.getElementById(\"" + name
                            + "\").value=\"" + escapeJs(dictValue) + "\";document.getElementById(\"span_"
                            + name+"\").innerHTML=\""
                            + escapeJs(escapeHtml(dictName.replace("'", ""))) + "\";" + scripts + "'>" + escapeHtml(dictName) + "</a></li>";
                }
            }
            liStr += "</ul>";
            String htmlStr = "";
            htmlStr += "<input type=\"hidden\" value=\"" + escapeHtml(selectValue) + "\"  name=\"" + name + "\" id=\"" + name
                    + "\"/>";
            htmlStr += "<li role=\"presentation\" class=\"dropdown\">";
            // The default button class is dropped in this mode so the toggle link uses only
            // dropdown-toggle; the field itself keeps it for later uses of the same instance.
            String linkClass = this.className;
            if(this.className.equals("btn btn-default")){
                linkClass="";
            }
            htmlStr += "<a class=\"" + linkClass
                    + " dropdown-toggle\" data-toggle=\"dropdown\" href=\"#\" role=\"button\" " + extAttribute + ">";
            htmlStr += "<span id=\"span_" + name + "\">" + selectLabel + "</span>";
            htmlStr += "<span class=\"caret\"></span>";
            htmlStr += "</a>";
            
            htmlStr += liStr;
            htmlStr += "</li>";
            return htmlStr;
        }

    /**
     * Replaces the five characters significant in HTML text and quoted attributes with entities,
     * and passes null through as null. Example: a<b"c becomes a&lt;b&quot;c.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
}
