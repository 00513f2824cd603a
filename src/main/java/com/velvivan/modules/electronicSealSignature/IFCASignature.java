/*
 * Signs a PDF on disk with one or more visible seal fields and writes the result to a target path,
 * or completes a deferred signature on an existing field. sign picks a builder by appearance
 * subtype (page list, a seal sliced across a page range, or keyword hits). Each builder mutates
 * one template appearance per placement, clones it, passes the clone through
 * IFCAUtil.rotateRectangle and collects it in a list. The list then goes to the private
 * combineExternalSignature, which adds one field per entry in append mode and calls the external
 * container only on the last entry. drawOnCanvas converts an SVG into a form XObject once and
 * hands it back so later calls can reuse it.
 */
package com.velvivan.modules.electronicSealSignature;

import com.velvivan.appearance.AbstractAppearance;
import com.velvivan.appearance.CrossPageAppearance;
import com.velvivan.appearance.KeyWordsAppearance;
import com.velvivan.appearance.NomalAppearance;
import com.velvivan.appearance.PdfSignatureAppearance;
import com.velvivan.domain.KeyWordsCoordinate;
import com.velvivan.domain.PdfGmtSigner;
import com.velvivan.domain.SealSize;
import com.velvivan.domain.SignatureConfig;
import com.velvivan.domain.SubImage;
import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.signer.PdfExtendsSigner;
import com.velvivan.utils.IFCAUtil;
import com.velvivan.utils.ISvgUtil;
import com.velvivan.utils.ImageDivider;
import com.itextpdf.io.image.ImageData;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.exceptions.PdfException;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.StampingProperties;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.extgstate.PdfExtGState;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.itextpdf.kernel.pdf.xobject.PdfImageXObject;
import com.itextpdf.signatures.IExternalSignatureContainer;
import com.itextpdf.svg.converter.SvgConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers; the logger is the sole shared state.
 */
public class IFCASignature {

    private static final Logger log = LoggerFactory.getLogger(IFCASignature.class);

    /**
     * 合并签名
     *
     * @param sourcePath    原文件路径
     * @param targetPath    新文件路径
     * @param signFieldName 签名域
     * @param pdfGmtSigner  签名服务器信息
     */
    public static void combineExternalSignature(Path sourcePath, Path targetPath, String signFieldName, PdfGmtSigner pdfGmtSigner) {

        // Fills an already prepared signature field named signFieldName, reading sourcePath and
        // writing targetPath through PdfExtendsSigner.signDeferred with pdfGmtSigner as the
        // signer. The null checks run before any file is opened, so a null argument throws
        // NullPointerException and leaves both paths untouched.
        log.info("SpectreSealSignature.combineExternalSignature begin...");
        Objects.requireNonNull(pdfGmtSigner, "pdfGmtSigner is null!");
        log.info("pdfGmtSigner:{}", pdfGmtSigner);
        // 原文件路径不能为空
        Objects.requireNonNull(sourcePath, "sourcePath is null!");
        log.info("sourcePath:{}", sourcePath);
        // 文件路径不能为空
        Objects.requireNonNull(targetPath, "targetPath is null!");
        log.info("targetPath:{}", targetPath);
        Objects.requireNonNull(signFieldName, "signFieldName is null!");
        log.info("signFieldName:{}", signFieldName);
        // Resources open left to right and close in reverse. The target is created or truncated
        // only after the source opens, so a missing source leaves the target unchanged, while a
        // later failure leaves it truncated.
        try (InputStream inputStream = Files.newInputStream(sourcePath); OutputStream outputStream = Files.newOutputStream(targetPath); PdfReader pdfReader = new PdfReader(inputStream); PdfDocument pdfDocument = new PdfDocument(pdfReader)
        ) {

            PdfExtendsSigner.signDeferred(pdfDocument, signFieldName, outputStream, pdfGmtSigner);
        } catch (FileSystemException e) {
            throw new ServiceException(ResultCode.ERROR_SPECTRE_SEAL_SIGNATURE_NOT, ResultCode.ERROR_SPECTRE_SEAL_SIGNATURE_NOT.getMessage());
        } catch (Exception e) {
            log.error("SpectreSealSignature.combineExternalSignature 执行异常：", e);
            throw new ServiceException(ResultCode.ERROR_SPECTRE_SEAL_SIGNATURE_NOT, ResultCode.ERROR_SPECTRE_SEAL_SIGNATURE_NOT.getMessage());
        }
    }


    /**
     * 单页、多页、关键字签章等统一签名
     */
    public static void sign(Path sourcePath, Path targetPath, AbstractAppearance appearance, SignatureConfig signatureConfig) {
        log.info("SpectreSealSignature.sign begin...");
        // 原文件不能为空
        Objects.requireNonNull(sourcePath, "sourcePath is null!");
        // 新文件不能为空
        Objects.requireNonNull(targetPath, "targetPath is null!");
        // 印章信息不能为空
        Objects.requireNonNull(appearance, "appearance is null!");
        // 签名配置
        Objects.requireNonNull(signatureConfig, "signatureConfig is null!");

        // Exactly one branch runs per appearance subtype, and each returns the whole signed PDF as
        // bytes.
        try {
            byte[] sign = null;
            if (appearance instanceof NomalAppearance) {
                sign = signPage(sourcePath, (NomalAppearance) appearance, signatureConfig);
            } else if (appearance instanceof CrossPageAppearance) {
                //签署跨页印章
                sign = signCrossPage(sourcePath, (CrossPageAppearance) appearance, signatureConfig);
            } else if (appearance instanceof KeyWordsAppearance) {
                //按关键字查找自动签章
                sign = signKeyWords(sourcePath, (KeyWordsAppearance) appearance, signatureConfig);
            }
            // If the appearance is none of the three handled subtypes, sign stays null,
            // Files.write throws, and the generic catch reports ERROR_SIGNATURE_CONFIG.
            Files.write(targetPath, sign);
        } catch (ServiceException e) {
            // ServiceExceptions are rethrown unchanged so specific codes such as ERROR_PAGE or
            // ERROR_PDF_WIDTH reach the caller; anything else collapses into
            // ERROR_SIGNATURE_CONFIG.
            throw e;
        } catch (Exception e) {
            log.error("签署异常", e);
            throw new ServiceException(ResultCode.ERROR_SIGNATURE_CONFIG, ResultCode.ERROR_SIGNATURE_CONFIG.getMessage());
        }
    }

    /**
     * 跨页印章
     *
     * @param source               源文件
     * @param crossPageAppearance  跨页印章信息
     * @param signInfo             签名配置
     * @return byte[]
     * @throws Exception IOException
     */
    private static byte[] signCrossPage(Path source, CrossPageAppearance crossPageAppearance, SignatureConfig signInfo) throws Exception {
        try (PdfReader pdfReader = new PdfReader(Files.newInputStream(source));
             PdfDocument pdfDocument = new PdfDocument(pdfReader)) {
            // Page numbers are 1-based. With no bounds set on a 5-page document, the range is 1 to
            // 5.
            int startPageNo = Optional.ofNullable(crossPageAppearance.getStartPage()).orElse(1);
            int endPageNo = Optional.ofNullable(crossPageAppearance.getEndPage()).orElseGet(pdfDocument::getNumberOfPages);
            // A start equal to the end is accepted and yields a single-page range.
            if (startPageNo > endPageNo) {
                log.error("startPageNo ({}) must be less than endPageNo ({})", startPageNo, endPageNo);
                throw new ServiceException(ResultCode.ERROR_PAGE, ResultCode.ERROR_PAGE.getMessage());
            }
            // Exactly two pages, for example start 3 and end 4, overrides any caller percentages
            // with an even 50/50 split of the seal.
            if ((endPageNo - startPageNo) == 1) {
                crossPageAppearance.setFirstPagePercent(0.5f);
                crossPageAppearance.setLastPagePercent(0.5f);
            }
            String signFiledName = crossPageAppearance.getSignFieldName();
            if (Objects.isNull(signFiledName)) {
                signFiledName = UUID.randomUUID().toString();
            }
            // The raw bytes decide between the two paths: SVG stays as bytes, while other formats
            // are decoded once at 159 and the same ImageData is attached to every slice.
            byte[] imageBytes = crossPageAppearance.getStamperSr();
            boolean isSVG = ISvgUtil.isSvg(imageBytes);
            // divideImage returns the pages to stamp, each with its rectangle and offsets. It
            // receives the caller's rectangle before the loop overwrites that field.
            ArrayList<SubImage> subImages = ImageDivider.divideImage(pdfDocument, imageBytes, startPageNo, endPageNo, crossPageAppearance.getDpi(), crossPageAppearance.getRectangle(), crossPageAppearance.getFirstPagePercent(), crossPageAppearance.getLastPagePercent());
            int size = subImages.size();
            ArrayList<AbstractAppearance> list = new ArrayList<>();
            ImageData imageData = null;
            if (!isSVG) {
                imageData = ImageDataFactory.create(imageBytes);
            }
            for (int i = 0; i < size; i++) {
                SubImage subImage = subImages.get(i);
                float realWidth = subImage.imageRect.getWidth();
                // Negative sizes are rejected, and zero width or height passes.
                if (realWidth < 0f) {
                    throw new ServiceException(ResultCode.ERROR_PDF_WIDTH, ResultCode.ERROR_PDF_WIDTH.getMessage());
                }
                float realHeight = subImage.imageRect.getHeight();
                if (realHeight < 0) {
                    throw new ServiceException(ResultCode.ERROR_PAGE_HEIGHT, ResultCode.ERROR_PAGE_HEIGHT.getMessage());
                }
                // The template is mutated and then cloned at 187, so each list element keeps this
                // iteration's page, name, rectangle and offsets while the template is reused.
                crossPageAppearance.setPageNum(subImage.page);
                if (isSVG) {
                    crossPageAppearance.setStamperSr(imageBytes);
                } else {
                    crossPageAppearance.setImageData(imageData);
                }
                // Each slice needs a distinct field, so a base name of "seal" becomes "seal_0",
                // "seal_1", and so on.
                crossPageAppearance.setSignFieldName(signFiledName + "_" + i);
                // Keeps every slice at the caller's Y. From the second slice on, getRectangle
                // returns the previous slice's rectangle, set at 184, whose Y was already
                // replaced, so the original Y carries forward.
                if (crossPageAppearance.isMoveCrossPos()) {
                    if (Objects.isNull(crossPageAppearance.getRectangle())) {
                        throw new ServiceException(ResultCode.ERROR_RECTANGLE, ResultCode.ERROR_RECTANGLE.getMessage());
                    }
                    subImage.imageRect.setY(crossPageAppearance.getRectangle().getY());
                }
                crossPageAppearance.setRectangle(subImage.imageRect);
                // These offsets become the translation used to draw the image in the cross-page
                // branch of combineExternalSignature.
                crossPageAppearance.setSignOffsetX(subImage.xOffset);
                crossPageAppearance.setSignOffsetY(subImage.yOffset);
                CrossPageAppearance appearance = (CrossPageAppearance) crossPageAppearance.clone();
                appearance = (CrossPageAppearance) IFCAUtil.rotateRectangle(pdfDocument, appearance);
                list.add(appearance);
            }
            // The signer gets a fresh reader on the source. The outer document served only for
            // page counts and geometry and is still open here.
            try (PdfReader reader = new PdfReader(Files.newInputStream(source))) {
                // reuseImage and isCross are both true, so raster slices are drawn scaled to cover
                // and shifted by their offsets.
                return combineExternalSignature(reader, list, signInfo, true, true);
            }
        }
    }


    /**
     * 单页印章
     *
     * @param source          源文件
     * @param nomalAppearance 单页印章
     * @param signInfo        签名信息
     * @return byte[] 签章的文件数组
     * @throws Exception
     */
    private static byte[] signPage(Path source, NomalAppearance nomalAppearance, SignatureConfig signInfo) throws Exception {
        //签名域名称
        String signFiledName = nomalAppearance.getSignFieldName();
        // A missing name gets a random UUID base, and each requested page is suffixed with its
        // index in the array.
        if (Objects.isNull(signFiledName)) {
            signFiledName = UUID.randomUUID().toString();
        }
        try (PdfReader pdfReader = new PdfReader(Files.newInputStream(source));
             PdfDocument pdfDoc = new PdfDocument(pdfReader)) {
            byte[] imageBytes = nomalAppearance.getStamperSr();
            // An empty page array adds no fields, so the loop in combineExternalSignature never
            // reaches its signing step.
            int[] pages = nomalAppearance.getPagesNums();
            ArrayList<AbstractAppearance> list = new ArrayList<>();
            for (int i = 0; i < pages.length; i++) {
                int pageNo = pages[i];
                nomalAppearance.setPageNum(pageNo);
                nomalAppearance.setStamperSr(imageBytes);
                nomalAppearance.setSignFieldName(signFiledName + "_" + i);
                NomalAppearance appearance = (NomalAppearance) nomalAppearance.clone();
                appearance = (NomalAppearance) IFCAUtil.rotateRectangle(pdfDoc, appearance);
                list.add(appearance);
            }
            try (PdfReader reader = new PdfReader(Files.newInputStream(source))) {
                // With both flags false, raster seals are fitted and centred in each rectangle,
                // and SVG seals are drawn at the field origin.
                return combineExternalSignature(reader, list, signInfo, false, false);
            }
        }
    }

    /**
     * @param source               源文件路径
     * @param keyWordsAppearance   印章模型
     * @param signInfo             签名信息，包括证书信息
     * @return byte[]
     * @throws Exception IOException
     */
    private static byte[] signKeyWords(Path source, KeyWordsAppearance keyWordsAppearance, SignatureConfig signInfo) throws Exception {
        //签名域名称
        String signFiledName = keyWordsAppearance.getSignFieldName();
        if (Objects.isNull(signFiledName)) {
            signFiledName = UUID.randomUUID().toString();
        }
        // Only the width and height of the template rectangle are used; each keyword hit supplies
        // X, Y and page.
        Rectangle keyWordRect = keyWordsAppearance.getRectangle();
        byte[] imageBytes = keyWordsAppearance.getStamperSr();
        List<KeyWordsCoordinate> keyWordsCoordinateList = keyWordsAppearance.getKeyWordsCoordinate();
        ArrayList<AbstractAppearance> list = new ArrayList<>();
        try (PdfReader pdfReader = new PdfReader(Files.newInputStream(source));
             PdfDocument pdfDoc = new PdfDocument(pdfReader)) {
            for (int i = 0; i < keyWordsCoordinateList.size(); i++) {
                KeyWordsCoordinate keyWordsCoordinate = keyWordsCoordinateList.get(i);
                int pageNo = keyWordsCoordinate.getPage();
                keyWordsAppearance.setPageNum(pageNo);
                keyWordsAppearance.setStamperSr(imageBytes);
                keyWordsAppearance.setSignFieldName(signFiledName + "_" + i);
                // For example, a 100 by 50 template and a hit at (200, 300) on page 2 give
                // Rectangle(200, 300, 100, 50) on page 2.
                Rectangle rectangle = new Rectangle(keyWordsCoordinate.getX(), keyWordsCoordinate.getY(), keyWordRect.getWidth(), keyWordRect.getHeight());
                keyWordsAppearance.setRectangle(rectangle);
                KeyWordsAppearance appearance = (KeyWordsAppearance) keyWordsAppearance.clone();
                appearance = (KeyWordsAppearance) IFCAUtil.rotateRectangle(pdfDoc, appearance);
                list.add(appearance);
                System.gc();
            }
            try (PdfReader reader = new PdfReader(Files.newInputStream(source))) {
                return combineExternalSignature(reader, list, signInfo, false, false);
            }
        }
    }

    /**
     * 按印章个数循环设置签名域名称、位置及页码，最后一个印章时完成签名
     *
     * @param reader             PdfReader
     * @param appearanceList     印章信息
     * @param signatureConfig    签名信息
     * @param reuseImage         是否复用图片
     * @param isCross            是否跨页
     * @return byte[] 签名后的byte
     * @throws Exception Exception
     */
    private static byte[] combineExternalSignature(PdfReader reader, List<AbstractAppearance> appearanceList, SignatureConfig signatureConfig, boolean reuseImage, boolean isCross) throws Exception {
        // The whole signed document is buffered in memory and returned as bytes.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int size = appearanceList.size();
        // Append mode writes the new fields as an incremental update after the original bytes, and
        // preserveEncryption keeps the source's encryption settings.
        StampingProperties properties = new StampingProperties().preserveEncryption();
        properties.useAppendMode();
        reader.setUnethicalReading(true);
        PdfExtendsSigner pdfSigner = new PdfExtendsSigner(reader, outputStream, properties);
        PdfDocument pdfDocument = pdfSigner.getDocument();
        float offsetX = 0f;
        PdfFormXObject xObject = null;
        // Each entry adds one visible field, and only the final iteration triggers the signing
        // call.
        for (int i = 0; i < size; i++) {

            AbstractAppearance appearance = appearanceList.get(i);
            Rectangle rectOne = appearance.getRectangle();
            if (Objects.isNull(rectOne)) {
                throw new PdfException("签名位置信息不能为空!");
            }
            int pageNum = appearance.getPageNum();
            PdfPage currentPage = pdfDocument.getPage(pageNum);
            Rectangle mediaBox = currentPage.getMediaBox();
            PageSize currentPageSize = new PageSize(currentPage.getPageSizeWithRotation());
            pdfDocument.setDefaultPageSize(currentPageSize);
            // A fresh appearance per entry starts with an empty rectangle; the real page rectangle
            // is set at 338.
            PdfSignatureAppearance signAppearance = new PdfSignatureAppearance(pdfDocument, new Rectangle(0, 0), pageNum);
            signAppearance.setPageNumber(pageNum);
            // The first appearance is registered with the signer up front and is replaced by the
            // last one at 383.
            if (i == 0) {
                pdfSigner.setAppearance(signAppearance);
            }
            signAppearance.setReason(Objects.isNull(appearance.getReason()) ? "" : appearance.getReason());
            signAppearance.setLocation(Objects.isNull(appearance.getLocation()) ? "" : appearance.getLocation());
            signAppearance.setPageNumber(pageNum);
            String fieldName = appearance.getSignFieldName();
            // A blank or missing field name is replaced and written back into the entry, so the
            // entry and the field use the same name.
            if (Objects.isNull(fieldName) || fieldName.trim().isEmpty()) {
                fieldName = UUID.randomUUID().toString();
                appearance.setSignFieldName(fieldName);
            }
            pdfSigner.setFieldName(fieldName);
            // rect keeps the entry's original size for image scaling, while rectOne becomes the
            // placed field rectangle.
            Rectangle rect = new Rectangle(rectOne);
            boolean isSvgData = appearance.isSvgImage();
            byte[] svgData = appearance.getStamperSr();
            if (isSvgData) {
                // SVG pixel sizes are converted to points at 72/96. For example, 192 by 96 px
                // becomes 144 by 72 pt. If either dimension is zero, the caller's size is kept.
                SealSize svgRect = ISvgUtil.getSvgSize(svgData);
                if (svgRect.getWidth() != 0 && svgRect.getHeight() != 0) {
                    rectOne = new Rectangle(rectOne.getX(), rectOne.getY(), svgRect.getWidth() * 72 / 96, svgRect.getHeight() * 72 / 96);
                }
            }
            if (appearance.isUpperLeftCoordinate()) {
                rectOne = IFCAUtil.convertRectangleToTop(currentPage, currentPageSize, rectOne);
            }
            // Shifts by a non-zero media box origin. With a media box starting at (36, 36), a
            // field at x 100 moves to x 136.
            if ((mediaBox.getX() != 0 || mediaBox.getY() != 0)) {
                rectOne = new Rectangle(rectOne.getX() + mediaBox.getX(), rectOne.getY() + mediaBox.getY(), rectOne.getWidth(), rectOne.getHeight());
            }
            // Writing the final rectangle back leaves each list entry holding its placed position.
            appearance.setRectangle(rectOne);
            X509Certificate sigCert = (X509Certificate) signatureConfig.getSigCert();
            if (Objects.nonNull(sigCert)) {
                // The certificate serial is recorded in hex; serial 255 becomes "ff".
                signAppearance.setSignatureCreator(sigCert.getSerialNumber().toString(16));
            }
            signAppearance.setPageRect(rectOne);
            signAppearance.setReuseAppearance(false);
            PdfFormXObject l2 = signAppearance.getLayer2();
            PdfCanvas canvas2 = new PdfCanvas(l2, pdfDocument);
            PdfExtGState gs = new PdfExtGState();
            // Fill opacity on layer 2 sets the seal's transparency, because images and XObjects
            // are painted with the non-stroking alpha.
            gs.setFillOpacity(appearance.getTransparency());
            canvas2.setExtGState(gs);
            ImageData imageData = appearance.getImageData();
            signAppearance.setRenderingMode(com.itextpdf.signatures.PdfSignatureAppearance.RenderingMode.GRAPHIC);
            PdfImageXObject imageXObject = null;
            if (Objects.nonNull(imageData)) {
                // Only the reuseImage path wraps the data in an image XObject; the other path
                // embeds the image through addImageWithTransformationMatrix.
                if (reuseImage) {
                    imageXObject = new PdfImageXObject(imageData);
                }
                if (isCross && reuseImage) {
                    // Cross-page slices scale to cover and are then shifted by their offsets, so
                    // each page shows its own part. For a 100 by 200 slice and a 400 by 400 image,
                    // the scales are 0.25 and 0.5, and the larger one gives 200 by 200.
                    float usableScale = Math.max(rect.getWidth() / imageData.getWidth(), rect.getHeight() / imageData.getHeight());
                    float w = imageData.getWidth() * usableScale;
                    float h = imageData.getHeight() * usableScale;
                    CrossPageAppearance crossPageAppearance = (CrossPageAppearance) appearance;
                    canvas2.addXObjectWithTransformationMatrix(imageXObject, w, 0, 0, h, crossPageAppearance.getSignOffsetX(), crossPageAppearance.getSignOffsetY());
                } else {
                    // Other seals scale to fit and are centred. For a 100 by 50 field and a 200 by
                    // 200 image, the scale is 0.25, giving 50 by 50 at x 25 and y 0.
                    float usableScale = Math.min(rect.getWidth() / imageData.getWidth(), rect.getHeight() / imageData.getHeight());
                    float w = imageData.getWidth() * usableScale;
                    float h = imageData.getHeight() * usableScale;
                    float x = (rect.getWidth() - w) / 2;
                    float y = (rect.getHeight() - h) / 2;
                    if (reuseImage) {
                        canvas2.addXObjectWithTransformationMatrix(imageXObject, w, 0, 0, h, x, y);
                    } else {
                        canvas2.addImageWithTransformationMatrix(imageData, w, 0, 0, h, x, y);
                    }
                }
            } else if (isSvgData) {
                // 跨页svg印章，每页按已绘制宽度向左偏移绘制
                if (isCross) {
                    // The SVG is converted once and reused. offsetX drops by each slice's width,
                    // so with 60 pt slices the pages draw it at 0, -60 and -120.
                    float clipWidth = rect.getWidth();
                    xObject = drawOnCanvas(new ByteArrayInputStream(svgData), canvas2, offsetX, 0, xObject);
                    offsetX -= clipWidth;
                } else {
                    xObject = drawOnCanvas(new ByteArrayInputStream(svgData), canvas2, 0, 0, xObject);
                }
            }
            // The field is added to the document on every pass, while signing waits for the last
            // entry.
            pdfSigner.addAppearanceToDocument(signAppearance, fieldName);
            //最后一个印章时进行签名
            if (i == size - 1) {
                pdfSigner.setAppearance(signAppearance);
                // A preset container takes precedence; otherwise a PdfGmtSigner is built from the
                // same config.
                IExternalSignatureContainer container = signatureConfig.getGmtSigner();
                if (Objects.isNull(container)) {
                    container = new PdfGmtSigner(signatureConfig);
                }
                if (size > 1) {
                    pdfSigner.setSigOnce(true);
                }
                // The estimated PKCS#7 size sets how much space is reserved for the signature
                // bytes.
                pdfSigner.signExternalContainer(container, signatureConfig.getPkcs7EstimatedSize());
            }
        }
        // Bytes are collected only after the last entry has been signed.
        return outputStream.toByteArray();
    }

    /**
     * When xObject is non-null, the stream is ignored and the cached XObject is drawn. Callers
     * must pass the same SVG on every call and keep the returned object for the next call.
     */
    public static PdfFormXObject drawOnCanvas(InputStream stream, PdfCanvas canvas, float x, float y, PdfFormXObject xObject) throws IOException {
        if (Objects.isNull(xObject)) {
            xObject = SvgConverter.convertToXObject(stream, canvas.getDocument());
        }
        canvas.addXObjectAt(xObject, x, y);
        return xObject;
    }


}
