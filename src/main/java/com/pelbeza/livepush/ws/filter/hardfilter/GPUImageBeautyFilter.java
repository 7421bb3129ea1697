/*
 * Runs a fragment shader on each output pixel, with one uniform giving the size of a pixel in
 * texture coordinates. The uniform's location is found in onInit and its value is set whenever the
 * output size changes, so init must come first.
 */
package com.pelbeza.livepush.ws.filter.hardfilter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Skin smoothing: each pixel becomes the mean of its 5x5 neighbours, weighted by how close their
 * colour is to its own, so flat skin is blurred while edges stay sharp.
 */
public class GPUImageBeautyFilter extends GPUImageFilter {
    /**
     * Neighbours whose RGB distance from the centre is 0.25 or more get weight 0, and at 0.1 the
     * weight is 0.6. The centre counts twice (the starting value plus i=j=0), so the weight is at
     * least 2 and the division is always defined. Alpha is kept from the centre.
     */
    private static final String BEAUTY_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 singleStepOffset;\n"
            + "void main() {\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = centre.rgb;\n"
            + "    float weight = 1.0;\n"
            + "    for (int i = -2; i <= 2; i++) {\n"
            + "        for (int j = -2; j <= 2; j++) {\n"
            + "            vec2 offset = vec2(float(i), float(j)) * singleStepOffset;\n"
            + "            vec3 sample = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n"
            + "            float w = 1.0 - min(distance(sample, centre.rgb) * 4.0, 1.0);\n"
            + "            sum += sample * w;\n"
            + "            weight += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(sum / weight, centre.a);\n"
            + "}\n";

    private int singleStepOffsetLocation;

    public GPUImageBeautyFilter() {
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One texel step: a 720x1280 output gives (1/720, 1/1280).
        setFloatVec2(singleStepOffsetLocation, new float[]{1.0f / width, 1.0f / height});
    }
}
