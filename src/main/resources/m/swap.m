% [b,a]=swap(a,b): the two values exchanged.
function [p,q]=swap(a,b)
  p=b;
  q=a;
end
