package com.velvivan.utils;

import com.velvivan.domain.SealSize;
import com.velvivan.domain.SubImage;
import com.itextpdf.io.image.ImageData;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @title 图片工具类
 * @description 图片剪切工具类
 **/
public class ImageDivider
{
	//region"变量声明"

	private static final Logger log = LoggerFactory.getLogger(ImageDivider.class);

	// 默认 96 DPI
	private static final int DEFAULT_DPI = 96;

	/**
	 * 用于标识是否需要根据分辨率换算图像尺寸
	 */
	private static final boolean IS_ADJUST_SIZE_WITH_DPI = true;

	//endregion

	/**
	 * 用于将图像分割成多个子图，计算其在各 PDF 页面中的位置，用于章骑缝处理。示例：
	 * divideImage(doc, imgData, 1, 3, 300, new Rectangle(10, 10, 500, 500), 0.1f, 0.1f);
	 * 将页面范围 1-3 中的图像按照分辨率 300 DPI 分别裁剪，
	 * 同时首页和末页各占图像宽度的 10%
	 * @param document 将图像插入到的 PDF 文档
	 * @param imageData 要插入的图像的二进制数据
	 * @param startPage 开始插入图像的页面号
	 * @param endPage 结束插入图像的页面号
	 * @param resolution 分辨率，以每英寸的点数 (DPI) 为单位；小于等于 0 时使用图像自身分辨率
	 * @param area 在页面上分割的区域
	 * @param startPercent 起始页占图像的百分比
	 * @param endPercent 结束页占图像的百分比
	 * @return 各页的子图信息
	 * @throws IOException 如果在读取图像时出现问题，则抛出异常
	 */
	public static ArrayList<SubImage> divideImage(final PdfDocument document, final byte[] imageData, final int startPage, final int endPage, final int resolution, final Rectangle area, final float startPercent, final float endPercent) throws IOException
	{
		// A step of 1 places a slice on every page of the range.
		int offset = 1;

		// Inclusive count: pages 1..3 give 3.
		int totalPages = (endPage - startPage + 1);
		ArrayList<SubImage> subImages = new ArrayList<>();

		int imgWidth = 0;
		int imgHeight = 0;
		int imgDpi = DEFAULT_DPI;

		if (ISvgUtil.isSvg(imageData))
		{
			try
			{
				SealSize sealSize = ISvgUtil.getSvgSize(imageData);
				// Fractions are truncated. An SVG keeps 96 DPI unless a resolution is given.
				imgWidth = (int) sealSize.getWidth();
				imgHeight = (int) sealSize.getHeight();
			}
			catch (Exception e)
			{
				// SVG 图像宽高获取失败，记录日志并抛出
				log.error("ISvgUtil.getSvgSize failed:", e);
				throw new IOException("SVG 图像宽高获取失败", e);
			}
		}
		else
		{
			BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(imageData));
			if (bufferedImage == null)
			{
				throw new IOException("不支持的图像格式，无法读取");
			}
			imgWidth = bufferedImage.getWidth();
			imgHeight = bufferedImage.getHeight();
			ImageData imgData = ImageDataFactory.create(imageData, true);
			// Read from image metadata. This is 0 when absent, and is then replaced by 96 only
			// when resolution <= 0.
			imgDpi = imgData.getDpiX();
		}

		if (IS_ADJUST_SIZE_WITH_DPI)
		{
			if (resolution <= 0)
			{
				// 按图像自身分辨率，取不到时按 96
				imgDpi = 0 == imgDpi ? DEFAULT_DPI : imgDpi;
			}
			else
			{
				// 使用自定义分辨率
				imgDpi = resolution;
			}
		}

		// 像素换算为磅（1 英寸 = 72 磅），四舍五入
		float widthInPoints = (float) imgWidth / imgDpi * 72;
		// Adding 0.5 before truncating rounds: 300 px at 96 DPI → 225 pt.
		int widthPoints = (int) (widthInPoints + 0.5f);

		float heightInPoints = (float) imgHeight / imgDpi * 72;
		int heightPoints = (int) (heightInPoints + 0.5f);

		// Height comes before width, matching mph, mpl.
		processImageSplitting(document, subImages, startPage, endPage, totalPages, offset, heightPoints, widthPoints, startPercent, endPercent);
		return subImages;
	}

	/**
	 * Process image splitting for a given PDF document by computing the subimage of each page
	 *
	 * @param document The PDF document
	 * @param subImages The list of subimages
	 * @param startPage The starting page number
	 * @param endPage The ending page number
	 * @param totalPages The total number of pages
	 * @param offset The step between pages
	 * @param mph The image height in points
	 * @param mpl The image width in points
	 * @param startPercent The share of the image width placed on the start page
	 * @param endPercent The share of the image width placed on the end page
	 */
	private static void processImageSplitting(PdfDocument document, ArrayList<SubImage> subImages, int startPage, int endPage, int totalPages, int offset, float mph, float mpl, float startPercent, float endPercent)
	{
		float sPageAdd = 0f;
		float ePageAdd = 0f;
		float widthPlus = mpl;
		// Example: mpl 200 with 0.1 and 0.1 over 5 pages gives end slices of 20 each and 160
		// shared by 3 pages → 53.33 each.
		if (startPercent > 0)
		{
			// With both percents set, the range must span at least three pages; otherwise
			// perPageWidth divides by zero or a negative count.
			totalPages = totalPages - 1;
			sPageAdd = mpl * startPercent;
			widthPlus = mpl - sPageAdd;
		}

		if (endPercent > 0)
		{
			totalPages = totalPages - 1;
			ePageAdd = mpl * endPercent;
			widthPlus = widthPlus - ePageAdd;
		}

		// 子图在整张图像中的偏移
		float xOffset = 0;
		float yOffset = 0;
		float lastWidth = 0;
		//每页小图的宽度（等分切割，多余忽略）
		float perPageWidth = widthPlus / totalPages;

		for (int i = startPage; i <= endPage; i += offset)
		{
			SubImage subImage = new SubImage();
			subImage.page = i;

			// i is a 1-based iText page number.
			PdfPage page = document.getPage(i);
			// Rotation-aware size, so rotated pages are placed by their visible width and height.
			Rectangle pageSize = page.getPageSizeWithRotation();
			float tempX = 0;
			float tempWidth = 0;

			if (sPageAdd > 0 && i == startPage)
			{
				tempWidth = sPageAdd;
			}
			else if (ePageAdd > 0 && i + offset > endPage)
			{
				tempWidth = ePageAdd;
			}
			else
			{
				tempWidth = perPageWidth;
			}

			// Centred vertically; this is negative when the image is taller than the page.
			float tempY = (pageSize.getHeight() - mph) / 2;

			// 每个子图都贴在页面右侧、上下居中；除第1页外，图像整体左移已用去的宽度之和。
			tempX = (pageSize.getWidth() - tempWidth);
			// The offsets accumulate: widths 20 and 53.3 give -20 on page 2 and -73.3 on page 3.
			// Each page thus shows the next slice.
			if (i > startPage)
			{
				xOffset = xOffset - lastWidth;
			}

			lastWidth = tempWidth;

			subImage.xOffset = xOffset;
			// Always 0; the image is only split horizontally.
			subImage.yOffset = yOffset;
			subImage.imageRect = new Rectangle(tempX, tempY, tempWidth, mph);
			subImages.add(subImage);
		}
	}
}
