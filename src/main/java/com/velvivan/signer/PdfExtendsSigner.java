/*
 * Extends iText's PdfSigner so several signature fields with prebuilt appearances can be added in
 * one pass before signing. Call addAppearanceToDocument for each stamp first; each field is
 * remembered in batchFields. When sigOnce is true, the overridden
 * populateExistingSignatureFormField hook, run by iText while preparing the signature, sets every
 * remembered field's V entry to the one signature dictionary. A single signature value then backs
 * them all, and signDeferred fills the reserved space with an external value.
 */
package com.velvivan.signer;

import com.velvivan.appearance.PdfSignatureAppearance;
import com.velvivan.domain.PdfGmtSigner;
import com.itextpdf.forms.PdfAcroForm;
import com.itextpdf.forms.PdfSigFieldLock;
import com.itextpdf.forms.fields.PdfFormField;
import com.itextpdf.forms.fields.PdfSignatureFormField;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.StampingProperties;
import com.itextpdf.kernel.pdf.annot.PdfAnnotation;
import com.itextpdf.kernel.pdf.annot.PdfWidgetAnnotation;
import com.itextpdf.signatures.PdfSigner;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扩展 iText PdfSigner：同一批次添加多个签名域，可由一个签名字典同时作为各签名域的值（一次签名覆盖全部）
 */
public class PdfExtendsSigner extends PdfSigner {

    /** 本批次已添加的签名域 */
    private final List<PdfFormField> batchFields = new ArrayList<>();

    /** 是否一次签名覆盖本批次全部签名域 */
    private boolean sigOnce;

    public PdfExtendsSigner(PdfReader reader, OutputStream outputStream, StampingProperties properties) throws IOException {
        super(reader, outputStream, properties);
    }

    /**
     * Replaces the inherited appearance object directly through the protected field.
     */
    public void setAppearance(com.itextpdf.signatures.PdfSignatureAppearance appearance) {
        this.appearance = appearance;
    }

    public void setSigOnce(boolean sigOnce) {
        this.sigOnce = sigOnce;
    }

    /**
     * 按外观在其页码上添加签名域及外观
     */
    public void addAppearanceToDocument(PdfSignatureAppearance appearance, String fieldName) throws IOException {
        // Passing true creates the AcroForm when the document has none.
        PdfAcroForm acroForm = PdfAcroForm.getAcroForm(document, true);
        PdfSignatureFormField field = PdfFormField.createSignature(document, appearance.getPageRect());
        field.setFieldName(fieldName);
        PdfWidgetAnnotation widget = field.getWidgets().get(0);
        // Widgets are set to print and are flagged locked.
        widget.setFlags(PdfAnnotation.PRINT | PdfAnnotation.LOCKED);
        widget.setNormalAppearance(appearance.getAppearance().getPdfObject());
        // The field is placed on the appearance's page number, which iText counts from 1.
        acroForm.addField(field, document.getPage(appearance.getPageNumber()));
        batchFields.add(field);
    }

    @Override
    protected PdfSigFieldLock populateExistingSignatureFormField(PdfAcroForm acroForm) throws IOException {
        // Relies on cryptoDictionary being set by the time iText calls this hook. Fields added
        // after signing starts are not in batchFields and are not linked.
        if (sigOnce) {
            for (PdfFormField field : batchFields) {
                field.put(PdfName.V, cryptoDictionary.getPdfObject());
            }
        }
        return super.populateExistingSignatureFormField(acroForm);
    }

    /**
     * 将外部签名值写入已预留空间的签名域
     */
    public static void signDeferred(PdfDocument document, String fieldName, OutputStream outs, PdfGmtSigner pdfGmtSigner) throws IOException, GeneralSecurityException {
        PdfSigner.signDeferred(document, fieldName, outs, pdfGmtSigner);
    }
}
