/*
 * Fetches an XML update descriptor over HTTP and keeps the entry for libOneCareer.so in
 * soFileDesc. It picks the file list for the local version, falling back to the generic list. It
 * then reads each item's fn, url, ver, md5 and len attributes into a FileDesc, stopping at the
 * first item that names that library.
 */
package com.ralratia.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class UpdateDesc {
    FileDesc soFileDesc;

    public void parse(String urlUpdate, String verLocal) throws Exception {
        // soFileDesc is reset first, so when no item matches it holds an empty FileDesc rather
        // than an earlier result.
        this.soFileDesc = new FileDesc();
        URL url = new URL(urlUpdate);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream is = conn.getInputStream();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc;
        try {
            doc = builder.parse(is);
        } finally {
            is.close();
        }
        Element rootElement = doc.getDocumentElement();
        // prefer the file list for the local version, fall back to the generic one
        NodeList lists = rootElement.getElementsByTagName("files" + verLocal);
        if (lists.getLength() == 0) {
            lists = rootElement.getElementsByTagName("files");
        }
        // If neither list is present, nothing is read and soFileDesc stays empty.
        if (lists.getLength() > 0) {
            // Only the first matching list element is used; for example, with verLocal "1.2" the
            // tag looked for is "files1.2".
            Element filesElm = (Element) lists.item(0);
            // This DOM call matches item elements at any depth below the list, not only its direct
            // children.
            NodeList items = filesElm.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                FileDesc fd = new FileDesc();
                Element itemElm = (Element) items.item(i);
                if (itemElm.hasAttribute("fn")) {
                    fd.fileName = itemElm.getAttribute("fn");
                }
                if (itemElm.hasAttribute("url")) {
                    fd.url = itemElm.getAttribute("url");
                }
                if (itemElm.hasAttribute("ver")) {
                    fd.version = VersionManager.strToVer(itemElm.getAttribute("ver"));
                }
                if (itemElm.hasAttribute("md5")) {
                    fd.md5 = itemElm.getAttribute("md5");
                }
                if (itemElm.hasAttribute("len")) {
                    // A non-numeric len throws NumberFormatException, which aborts the whole
                    // parse.
                    fd.len = Long.parseLong(itemElm.getAttribute("len"));
                }
                if (fd.fileName.equals("libOneCareer.so")) {
                    this.soFileDesc = fd;
                    return;
                }
            }
        }
    }
}
